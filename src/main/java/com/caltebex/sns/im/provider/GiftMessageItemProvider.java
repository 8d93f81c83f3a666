/*
 * Shows a gift message whose content is a JSON string with imgUrl, giftName and count. bindView
 * parses it on each bind to load the image and the label, and getContentSummary parses it again
 * for the list preview. A parse failure falls back to a fixed placeholder text in the row and a
 * bare [礼物] in the preview, so a malformed payload does not throw out of these methods.
 */
package com.caltebex.sns.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltebex.sns.R;
import com.caltebex.sns.im.message.GiftMessage;
import com.caltebex.sns.ui.utils.GlideUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 私聊礼物消息：显示礼物图片、名称和数量
 */
@ProviderTag(messageContent = GiftMessage.class, showReadState = true, showProgress = false)
public class GiftMessageItemProvider extends IContainerItemProvider.MessageProvider<GiftMessage> {

    @Override
    public void bindView(View v, int position, GiftMessage giftMessage, UIMessage uiMessage) {
        ViewHolder vh = (ViewHolder) v.getTag();
        //按消息方向设置气泡背景
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            // Here the bubble is the background of the whole row, not of a single child view.
            v.setBackgroundResource(R.drawable.ic_bubble_right_gift);
        } else {
            v.setBackgroundResource(R.drawable.ic_bubble_left_gift);
        }
        try {
            JSONObject jsonObject = new JSONObject(giftMessage.getContent());
            // A missing imgUrl, giftName or count, or a count that is not an integer, throws
            // JSONException and sends the row to the catch below.
            GlideUtils.load450X(v.getContext(), jsonObject.getString("imgUrl"), vh.ivGiftImage);
            // For example, giftName Rose with count 3 shows "Rose×3".
            vh.tvGiftNameAndCount.setText(jsonObject.getString("giftName") + "×" + jsonObject.getInt("count"));
        } catch (JSONException e) {
            vh.tvGiftNameAndCount.setText("消息无法显示");
        }
    }

    @Override
    public Spannable getContentSummary(GiftMessage giftMessage) {
        try {
            // For example, giftName Rose gives the preview "[礼物]Rose".
            return new SpannableString("[礼物]" + new JSONObject(giftMessage.getContent()).getString("giftName"));
        } catch (JSONException e) {
            return new SpannableString("[礼物]");
        }
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.message_item_gift_message, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.ivGiftImage = view.findViewById(R.id.iv_gift_image);
        viewHolder.tvGiftNameAndCount = view.findViewById(R.id.tv_gift_name_and_count);
        // The holder is kept as the tag so bindView can reach both child views without looking
        // them up again.
        view.setTag(viewHolder);
        return view;
    }

    private class ViewHolder {
        ImageView ivGiftImage;
        TextView tvGiftNameAndCount;
    }

    @Override
    public void onItemClick(View view, int position, GiftMessage giftMessage, UIMessage uiMessage) {

    }
}
