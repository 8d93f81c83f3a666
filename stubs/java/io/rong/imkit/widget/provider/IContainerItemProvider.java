// Stand-in for RongCloud IMKit's io.rong.imkit.widget.provider.IContainerItemProvider: makes the view of a list row.
// MessageProvider shows one message type in a conversation (registered with RongIM.registerMessageTemplate);
// ConversationProvider shows a conversation list row (RongIM.registerConversationTemplate).
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

public interface IContainerItemProvider {
    View newView(Context context, ViewGroup group);

    abstract class MessageProvider<T extends MessageContent> implements IContainerItemProvider {
        public abstract void bindView(View v, int position, T content, UIMessage message);

        public abstract Spannable getContentSummary(T data);

        public abstract void onItemClick(View view, int position, T content, UIMessage message);
    }

    interface ConversationProvider extends IContainerItemProvider {
        void bindView(View view, int position, UIConversation data);
    }
}
