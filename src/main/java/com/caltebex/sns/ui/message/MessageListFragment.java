/*
 * Lists conversations in a ListView whose rows are built by RongIM's conversation provider for
 * each conversation type. The fragment registers with EventBus when its view is made and
 * unregisters when the view is destroyed. Between those points, resume, incoming messages and
 * user-info updates all call reload. reload fetches every conversation and refills the adapter
 * with the private ones that accept() lets through. Subclasses narrow the list by overriding
 * accept().
 */
package com.caltebex.sns.ui.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.caltebex.sns.R;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.List;

/**
 * "消息" page of the message tab: the private conversations, newest first, each row drawn by the
 * registered conversation provider; a tap opens the chat. Reloads on resume and on every message.
 */
public class MessageListFragment extends Fragment {
    private ArrayAdapter<UIConversation> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.message_fragment_message_list, container, false);
        ListView lvConversation = view.findViewById(R.id.lv_conversation);
        // The empty view shows whenever the adapter is empty, including after a failed load.
        lvConversation.setEmptyView(view.findViewById(R.id.tv_empty));
        // The layout id is 0 because getView is overridden and never inflates from it.
        adapter = new ArrayAdapter<UIConversation>(inflater.getContext(), 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                UIConversation c = getItem(position);
                IContainerItemProvider.ConversationProvider p = RongIM.getConversationTemplate(c.getConversationType());
                // A recycled row is reused only if the same provider made it, which is tracked by
                // the tag under key R.id.lv_conversation. A row built by another provider has a
                // different layout that bindView could not fill.
                View v = convertView != null && convertView.getTag(R.id.lv_conversation) == p ? convertView : p.newView(getContext(), parent);
                v.setTag(R.id.lv_conversation, p);
                p.bindView(v, position, c);
                return v;
            }
        };
        lvConversation.setAdapter(adapter);
        lvConversation.setOnItemClickListener((parent, v, position, id) -> {
            UIConversation c = adapter.getItem(position);
            RongIM.getInstance().startConversation(getActivity(), c.getConversationType(), c.getConversationTargetId(), c.getUIConversationTitle());
        });
        // Paired with unregister in onDestroyView, so a recreated view registers again without a
        // duplicate.
        EventBus.getDefault().register(this);
        return view;
    }

    /** Which private conversations this page lists. */
    protected boolean accept(Conversation conversation) {
        // The default accepts every private conversation.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        reload();
    }

    /**
     * EventBus calls this on the main thread for each Message posted; the whole list is refetched
     * each time.
     */
    public void onEventMainThread(Message message) {
        reload();
    }

    /** A user's name or portrait arrived (RongIM.refreshUserInfoCache). */
    public void onEventMainThread(UserInfo userInfo) {
        reload();
    }

    private void reload() {
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // The result can arrive after onDestroyView has nulled the adapter; it is dropped
                // then.
                if (adapter == null) return;
                adapter.clear();
                for (Conversation c : conversations) {
                    // The type is checked before accept(), so overrides only ever see private
                    // conversations.
                    if (c.getConversationType() == Conversation.ConversationType.PRIVATE && accept(c)) adapter.add(new UIConversation(c));
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // On error the list is emptied and the empty view shows.
                if (adapter != null) adapter.clear();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Nulled so that reload callbacks still in flight do nothing.
        adapter = null;
    }
}
