/*
 * Renders one message type in the Rong conversation list. newView inflates the row once and caches
 * its TextView in a tag holder, and bindView reuses that holder on every bind to set the bubble
 * and the text. getContentSummary supplies the preview shown in the conversation list.
 */
package com.caltebex.sns.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltebex.sns.R;
import com.caltebex.sns.im.message.FreeTextMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * 自定义文本消息（一键搭讪），与文本消息一样显示其文字
 */
@ProviderTag(messageContent = FreeTextMessage.class, showReadState = true)
public class FreeTextMessageItemProvider extends IContainerItemProvider.MessageProvider<FreeTextMessage> {

    @Override
    public void bindView(View v, int position, FreeTextMessage content, UIMessage message) {
        // The tag is set only in newView, so the view passed here must have been created by this
        // provider's newView.
        ViewHolder holder = (ViewHolder) v.getTag();
        //按消息方向设置气泡背景
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            // The bubble is set on the text view itself, so each bind replaces whatever background
            // a recycled row last had.
            holder.tv_content.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            holder.tv_content.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }
        holder.tv_content.setText(content.getContent());
    }

    @Override
    public Spannable getContentSummary(FreeTextMessage data) {
        // The preview is the plain message text, with no type prefix.
        return new SpannableString(data.getContent());
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_family_invitation, group, false);
        ViewHolder holder = new ViewHolder();
        holder.tv_content = view.findViewById(R.id.tv_content);
        view.setTag(holder);
        return view;
    }

    private class ViewHolder {
        TextView tv_content;
    }

    /**
     * Tapping the row does nothing.
     */
    @Override
    public void onItemClick(View view, int position, FreeTextMessage content, UIMessage message) {

    }
}
