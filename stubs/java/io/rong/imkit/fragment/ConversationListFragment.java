// Stand-in for RongCloud IMKit's io.rong.imkit.fragment.ConversationListFragment: the signed-in user's conversations,
// newest first, each row from the conversation provider registered for its type; a tap opens the conversation.
// It reloads on resume and whenever a message is posted on io.rong.eventbus.
package io.rong.imkit.fragment;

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

import java.util.List;

public class ConversationListFragment extends Fragment {
    private ArrayAdapter<UIConversation> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<UIConversation>(inflater.getContext(), 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                UIConversation c = getItem(position);
                IContainerItemProvider.ConversationProvider p = RongIM.getConversationTemplate(c.getConversationType());
                View v = convertView != null && convertView.getTag(R.id.rc_list) == p ? convertView : p.newView(getContext(), parent);
                v.setTag(R.id.rc_list, p);
                p.bindView(v, position, c);
                return v;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            UIConversation c = adapter.getItem(position);
            RongIM.getInstance().startConversation(getActivity(), c.getConversationType(), c.getConversationTargetId(),
                    c.getUIConversationTitle());
        });
        EventBus.getDefault().register(this);
        return list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        reload();
    }

    public void onEventMainThread(Message message) {
        reload();
    }

    private void reload() {
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                adapter.clear();
                for (Conversation c : conversations) adapter.add(new UIConversation(c));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                adapter.clear();
            }
        });
    }
}
