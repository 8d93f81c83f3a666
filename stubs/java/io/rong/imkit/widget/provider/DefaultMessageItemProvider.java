// Part of the stand-in for RongCloud IMKit: the built-in row of a text, image or voice message, and of any message
// type that has no registered provider, which the conversation shows as the kit shows a message it can't show (one
// plain line saying so, without portrait) and the conversation list by its summary.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import io.rong.calllib.message.CallSTerminateMessage;
import io.rong.imkit.manager.AudioPlayManager;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

public class DefaultMessageItemProvider extends IContainerItemProvider.MessageProvider<MessageContent> {
    /** A type with no provider of its own and none built in here. */
    public static boolean unknown(MessageContent content) {
        return !(content instanceof TextMessage || content instanceof ImageMessage || content instanceof HQVoiceMessage
                || content instanceof CallSTerminateMessage);
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        FrameLayout v = new FrameLayout(context);
        v.setPadding(20, 12, 20, 12);
        return v;
    }

    @Override
    public void bindView(View v, int position, MessageContent content, UIMessage message) {
        FrameLayout frame = (FrameLayout) v;
        frame.removeAllViews();
        frame.setBackgroundColor(unknown(content) ? 0 : 0xFFE8F0FE);
        if (content instanceof ImageMessage) {
            ImageView image = new ImageView(v.getContext());
            image.setAdjustViewBounds(true);
            image.setMaxHeight(400);
            ImageMessage m = (ImageMessage) content;
            image.setImageURI(m.getThumUri() != null ? m.getThumUri() : m.getLocalUri());
            frame.addView(image);
        } else {
            TextView text = new TextView(v.getContext());
            text.setText(content instanceof TextMessage ? ((TextMessage) content).getContent()
                    : content instanceof HQVoiceMessage ? "\u25B6 " + ((HQVoiceMessage) content).getDuration() + "\""
                    : unknown(content) ? "当前版本暂不支持查看此消息" : getContentSummary(content));
            frame.addView(text);
        }
    }

    @Override
    public Spannable getContentSummary(MessageContent data) {
        return new SpannableString(data instanceof TextMessage ? ((TextMessage) data).getContent()
                : data instanceof ImageMessage ? "[图片]" : data instanceof HQVoiceMessage ? "[语音]"
                : data instanceof CallSTerminateMessage ? "[通话] " + ((CallSTerminateMessage) data).getExtra()
                : String.valueOf(data));
    }

    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
        if (content instanceof HQVoiceMessage) {
            AudioPlayManager.getInstance().startPlay(view.getContext(), ((HQVoiceMessage) content).getLocalPath());
        }
    }
}
