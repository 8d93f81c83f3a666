// Stand-in for RongCloud IMKit's io.rong.imkit.widget.provider.PrivateConversationProvider: the conversation list row
// of a private chat (title, latest message, time, unread mark).
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;

@ConversationProviderTag(conversationType = "private")
public class PrivateConversationProvider implements IContainerItemProvider.ConversationProvider {
    public static class ViewHolder {
        public TextView title;
        public TextView time;
        public TextView content;
        /**
         * Never created here, so rows never show a do-not-disturb mark and the hide below is
         * skipped. The kit's row shows this mark for muted conversations.
         */
        public ImageView notificationBlockImage;
        public ImageView readStatus;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        LinearLayout v = new LinearLayout(context);
        v.setOrientation(LinearLayout.VERTICAL);
        v.setPadding(24, 16, 24, 16);
        ViewHolder h = new ViewHolder();
        h.title = new TextView(context);
        h.content = new TextView(context);
        h.time = new TextView(context);
        h.readStatus = new ImageView(context);
        h.readStatus.setImageResource(android.R.drawable.presence_online);
        v.addView(h.title);
        v.addView(h.content);
        v.addView(h.time);
        v.addView(h.readStatus);
        v.setTag(h);
        return v;
    }

    @Override
    public void bindView(View view, int position, UIConversation data) {
        ViewHolder h = (ViewHolder) view.getTag();
        int unread = data.getUnReadMessageCount();
        h.title.setText(data.getUIConversationTitle() + (unread > 0 ? " (" + unread + ")" : ""));
        h.content.setText(data.getConversationContent());
        h.time.setText(DateFormat.format("MM-dd HH:mm", data.getUIConversationTime()));
        if (h.readStatus != null) h.readStatus.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        if (h.notificationBlockImage != null) h.notificationBlockImage.setVisibility(View.GONE);
    }
}
