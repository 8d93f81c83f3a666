/*
 * Shows family welcome messages, turning their JSON content into styled, clickable text with
 * SpannableUtils.setSpannable inside a bubble chosen by message direction. newView inflates the
 * row and keeps its views in a ViewHolder on the tag, and bindView reads that holder back to set
 * the bubble and the text. getContentSummary builds a plain-text summary by joining the "text"
 * field of each entry in the content's "data" array.
 */
package com.caltebex.sns.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltebex.sns.R;
import com.caltebex.sns.im.message.FamilyWelcomeMessage;
import com.caltebex.sns.utils.SpannableUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家族欢迎消息
 */

@ProviderTag(messageContent = FamilyWelcomeMessage.class, showReadState = true, showPortrait = true, showProgress = false)
public class FamilyWelcomeMessageItemProvider extends IContainerItemProvider.MessageProvider<FamilyWelcomeMessage> {

    @Override
    public void bindView(View view, int i, FamilyWelcomeMessage FamilyWelcomeMessage, UIMessage uiMessage) {
        final ViewHolder viewHolder = (ViewHolder) view.getTag();
        //按消息方向设置气泡背景
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            // The bubble is set on the text view, not on the whole row.
            viewHolder.tv_content.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            viewHolder.tv_content.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }
        final String content = FamilyWelcomeMessage.getContent();

        try{
            JSONObject jsonObject = new JSONObject(content);
            SpannableStringBuilder spannableStringBuilder = SpannableUtils.setSpannable(viewHolder.tv_content.getContext(), jsonObject);
            // Without LinkMovementMethod, clickable spans in the built text would not respond to
            // taps.
            viewHolder.tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            viewHolder.tv_content.setText(spannableStringBuilder);
        }catch (JSONException e){
            // Only content that fails to parse reaches this fallback; the direction bubble set
            // above stays in place.
            viewHolder.tv_content.setText("该消息无法显示，请更新版本");
        }
    }

    @Override
    public Spannable getContentSummary(FamilyWelcomeMessage FamilyWelcomeMessage) {
        try {
            String content = FamilyWelcomeMessage.getContent();
            JSONObject jsonObject = new JSONObject(content);
            String text = "";
            // Example: data [{"text":"Hi "},{"text":"all"}] yields "Hi all". An empty array yields
            // "", and a missing "data" key or an entry without "text" gives the fallback. The
            // summary keeps none of bindView's spans.
            JSONArray textJsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < textJsonArray.length(); i++) {
                JSONObject jsonObject1 = textJsonArray.getJSONObject(i);
                text += jsonObject1.getString("text");
            }

            return new SpannableString(text);

        }catch (JSONException e){
            return new SpannableString("该消息无法显示");
        }
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view;
        // This inflates the same item_family_invitation layout as the invitation provider, so the
        // two message types share one row design and the same view ids.
        view = LayoutInflater.from(context).inflate(R.layout.item_family_invitation, viewGroup, false);
        //设置缓存以及对控件的内容项
        ViewHolder viewHolder = new ViewHolder();
        // cl_item must be a LinearLayout in that layout for this cast to succeed.
        viewHolder.ll_item = (LinearLayout) view.findViewById(R.id.cl_item);
        viewHolder.tv_content = (TextView) view.findViewById(R.id.tv_content);
        //设置消息项的缓存
        view.setTag(viewHolder);
        return view;
    }

    /**
     * Taps on the row do nothing; only spans in the text respond.
     */
    @Override
    public void onItemClick(View view, int i, FamilyWelcomeMessage FamilyWelcomeMessage, UIMessage uiMessage) {

    }

    private class ViewHolder {

        LinearLayout ll_item;
        TextView tv_content;

    }


}
