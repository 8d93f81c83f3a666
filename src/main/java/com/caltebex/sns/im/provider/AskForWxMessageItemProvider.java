/*
 * Shows AskForWxMessage bubbles in the chat list and opens a state screen when one is tapped. The
 * content is a JSON string. bindView parses orderId, messageTitle, messageIcon, messageDsc and
 * orderState from it, shows the right half for sent messages and the left half for received ones,
 * and sets the icon and texts by orderState. The status line comes from the message's expansion
 * map. onItemClick parses only orderId and passes it on as an int extra. newView builds the
 * ViewHolder that bindView reads back from the view tag.
 */
package com.caltebex.sns.im.provider;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltebex.sns.R;
import com.caltebex.sns.im.message.AskForWxMessage;
import com.caltebex.sns.ui.askForWx.AskForWxStateActivity;
import com.caltebex.sns.ui.utils.GlideUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ProviderTag(messageContent = AskForWxMessage.class)
public class AskForWxMessageItemProvider extends IContainerItemProvider.MessageProvider<AskForWxMessage> {

    static String TAG = "SNS--" + AskForWxMessageItemProvider.class.getSimpleName();
    //角色判断
    boolean isSend;

    @Override
    public void bindView(View v, int position, AskForWxMessage content, UIMessage message) {

        String ORDERID = "";
        String MESSAGETITLE = "";
        String MESSAGEICON = "";
        String MESSAGEDSC = "";
        int ORDERSTATE = 0;
        // The holder was attached in newView; a view not built there yields null here.
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        String contents = content.getContent();


        // Keys are read in order, so a missing or mistyped key stops parsing there. Fields read
        // earlier keep their values, and later ones keep the empty or zero defaults. For example,
        // a missing messageDsc leaves orderState at 0.
        try {
            JSONObject jsonObject = new JSONObject(contents);
            ORDERID = jsonObject.getString("orderId");
            MESSAGETITLE = jsonObject.getString("messageTitle");
            MESSAGEICON = jsonObject.getString("messageIcon");
            MESSAGEDSC = jsonObject.getString("messageDsc");
            ORDERSTATE = jsonObject.getInt("orderState");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String messageBefore = "";
        String messageState = "";
        //角色判断
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            isSend = true;
            // Both halves are filled below with the same values. Only this visibility choice
            // decides which one shows: sent messages on the right with the "送出" prefix, received
            // ones on the left with "收到".
            viewHolder.clRightMessage.setVisibility(View.VISIBLE);
            viewHolder.clLeftMessage.setVisibility(View.GONE);
            messageBefore = "送出";
        } else {
            isSend = false;
            viewHolder.clRightMessage.setVisibility(View.GONE);
            viewHolder.clLeftMessage.setVisibility(View.VISIBLE);
            messageBefore = "收到";
        }

        // The status comes from the expansion map, not from the JSON. A null map shows the fixed
        // "未处理" text. A map without a "status" key gives null, which setText shows as empty.
        Map<String, String> hashMap = message.getMessage().getExpansion();
        if (hashMap != null) {
            messageState = hashMap.get("status");
        } else {
            messageState = "未处理";
        }

        // State 0 loads the JSON icon and wraps the description, so messageDsc "20" becomes
        // "价值20钻石". State 1 shows the agree icon and drops the direction prefix. State 2 shows the
        // refuse icon, hides the description and drops the prefix. Any other value only blanks the
        // description text, leaving the icons and description visibility as the reused row last
        // had them.
        switch (ORDERSTATE) {
            case 0:
                GlideUtils.loadRounded250X(v.getContext(), MESSAGEICON, viewHolder.ivRightIcon);
                GlideUtils.loadRounded250X(v.getContext(), MESSAGEICON, viewHolder.ivLeftIcon);
                viewHolder.tvRightDsc.setVisibility(View.VISIBLE);
                viewHolder.tvLeftDsc.setVisibility(View.VISIBLE);
                MESSAGEDSC = "价值" + MESSAGEDSC + "钻石";
                break;
            case 1:
                viewHolder.ivRightIcon.setImageResource(R.mipmap.icon_agree_wx);
                viewHolder.ivLeftIcon.setImageResource(R.mipmap.icon_agree_wx);
                viewHolder.tvRightDsc.setVisibility(View.VISIBLE);
                viewHolder.tvLeftDsc.setVisibility(View.VISIBLE);
                messageBefore = "";
                break;
            case 2:
                viewHolder.ivRightIcon.setImageResource(R.mipmap.icon_refuse_wx);
                viewHolder.ivLeftIcon.setImageResource(R.mipmap.icon_refuse_wx);
                viewHolder.tvRightDsc.setVisibility(View.GONE);
                viewHolder.tvLeftDsc.setVisibility(View.GONE);
                MESSAGEDSC = "";
                messageBefore = "";
                break;
            default:
                MESSAGEDSC = "";
                break;
        }

        // The title is the direction prefix plus messageTitle, for example "收到" + "X". States 1
        // and 2 clear the prefix, so only the title shows.
        viewHolder.tvRightTitle.setText(messageBefore + MESSAGETITLE);
        viewHolder.tvLeftTitle.setText(messageBefore + MESSAGETITLE);
        viewHolder.tvRightDsc.setText(MESSAGEDSC);
        viewHolder.tvLeftDsc.setText(MESSAGEDSC);
        viewHolder.tvMessageLeftState.setText(messageState);
        viewHolder.tvMessageRightState.setText(messageState);
    }


    @Override
    public Spannable getContentSummary(AskForWxMessage data) {
        // The conversation-list summary is fixed text and does not depend on the message content.
        String contents = "[查看微信]消息";
        return new SpannableString(contents);
    }

    @Override
    public void onItemClick(View view, int position, AskForWxMessage data, UIMessage message) {

        Context mContext = view.getContext();

        String contents = data.getContent();
        String ORDERID = "";


        // Unlike bindView, a parse failure here ends the click without starting the activity.
        try {
            JSONObject jsonObject = new JSONObject(contents);
            ORDERID = jsonObject.getString("orderId");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // orderId comes from the JSON as a string and must be a decimal int. Otherwise parseInt
        // throws NumberFormatException, which this method does not catch.
        int intOrderId = Integer.parseInt(ORDERID);

        Intent intent = new Intent(mContext, AskForWxStateActivity.class);

        // The order id is passed as an int extra under the key "intOrderId".
        intent.putExtra("intOrderId", intOrderId);

        mContext.startActivity(intent);
    }


    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ask_for_wx_message, group, false);

        ViewHolder holder = new ViewHolder();

        // The view with id cl_item is stored in a LinearLayout field, so it must be a LinearLayout
        // or this assignment throws ClassCastException.
        holder.ll_item = view.findViewById(R.id.cl_item);

        holder.clLeftMessage = view.findViewById(R.id.cl_left_message);
        holder.ivLeftIcon = view.findViewById(R.id.iv_left_icon);
        holder.tvLeftTitle = view.findViewById(R.id.tv_left_title);
        holder.tvLeftDsc = view.findViewById(R.id.tv_left_dsc);
        holder.tvMessageLeftState = view.findViewById(R.id.tv_message_left_state);

        holder.clRightMessage = view.findViewById(R.id.cl_right_message);
        holder.ivRightIcon = view.findViewById(R.id.iv_right_icon);
        holder.tvRightTitle = view.findViewById(R.id.tv_right_title);
        holder.tvRightDsc = view.findViewById(R.id.tv_right_dsc);
        holder.tvMessageRightState = view.findViewById(R.id.tv_message_right_state);

        view.setTag(holder);
        return view;
    }

    /**
     * Caches both halves' views once per inflated row, so bindView only changes their contents and
     * visibility.
     */
    private class ViewHolder {
        LinearLayout ll_item;

        ConstraintLayout clLeftMessage;
        ImageView ivLeftIcon;
        TextView tvLeftTitle;
        TextView tvLeftDsc;
        TextView tvMessageLeftState;

        ConstraintLayout clRightMessage;
        ImageView ivRightIcon;
        TextView tvRightTitle;
        TextView tvRightDsc;
        TextView tvMessageRightState;
    }
}
