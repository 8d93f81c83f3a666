// Stand-in for RongCloud IMKit's io.rong.imkit.fragment.ConversationFragment (in the app's customised form): one
// conversation's messages in a list, each shown by the provider registered for its content type, above the
// RongExtension input; a sent message that failed (e.g. refused by the server) has a red "!" beside it. The
// conversation comes from the hosting Activity's intent data as RongIM.startConversation sends it. It reloads when a
// message of this conversation is posted on io.rong.eventbus, and marks it read.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.caltebex.sns.R;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.event.CardOnclickEvent;
import io.rong.imkit.manager.AudioRecordManager;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.DefaultMessageItemProvider;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.HQVoiceMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConversationFragment extends Fragment {
    protected String mTargetId;
    protected Conversation.ConversationType mConversationType;
    protected RongExtension mRongExtension;
    protected LinearLayout ll_card;
    protected ImageView iv_head;
    protected ImageView iv_pay_user;
    protected TextView tvName;
    protected TextView tvAge;
    protected TextView tvAddress;
    protected TextView tvDesc;
    protected int layoutId = R.layout.rc_kit_conversation;
    private final List<Message> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();
    private ListView listView;
    private int lastEventMessageId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Uri data = requireActivity().getIntent().getData();
        if (data == null) return;
        readIntentData(data);
    }

    protected void readIntentData(Uri data) {
        mTargetId = data.getQueryParameter("targetId");
        for (Conversation.ConversationType t : Conversation.ConversationType.values()) {
            if (t.getName().equals(data.getLastPathSegment())) mConversationType = t;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ll_card = view.findViewById(R.id.ll_card);
        iv_head = view.findViewById(R.id.rc_card_head);
        iv_pay_user = view.findViewById(R.id.rc_card_pay);
        tvName = view.findViewById(R.id.rc_card_name);
        tvAge = view.findViewById(R.id.rc_card_age);
        tvAddress = view.findViewById(R.id.tv_address);
        tvDesc = view.findViewById(R.id.rc_card_desc);
        TextView title = view.findViewById(R.id.tv_friend_name);
        if (title != null) title.setText(requireActivity().getIntent().getData() == null ? mTargetId
                : requireActivity().getIntent().getData().getQueryParameter("title"));
        listView = view.findViewById(R.id.rc_list);
        listView.setAdapter(adapter);
        mRongExtension = view.findViewById(R.id.rc_extension);
        mRongExtension.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        reload();
    }

    public String getTargetId() {
        return mTargetId;
    }

    public Conversation.ConversationType getConversationType() {
        return mConversationType;
    }

    protected View findViewById(View root, int id) {
        return root.findViewById(id);
    }

    /** A message sent, received or inserted (posted on io.rong.eventbus). */
    public void onEventMainThread(Message message) {
        if (message.getMessageId() == lastEventMessageId && message.getMessageId() != 0) return;
        lastEventMessageId = message.getMessageId();
        if (message.getConversationType() == mConversationType && message.getTargetId().equals(mTargetId)) onMessage(message);
    }

    protected void onMessage(Message message) {
        reload();
    }

    private void reload() {
        if (listView == null || mTargetId == null) return;
        // Only the latest 200 messages are loaded, with no paging back through older history as
        // IMKit's message list does.
        RongIM.getInstance().getLatestMessages(mConversationType, mTargetId, 200, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> list) {
                messages.clear();
                messages.addAll(list);
                Collections.reverse(messages);
                adapter.notifyDataSetChanged();
                listView.setSelection(messages.size() - 1);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        RongIM.getInstance().clearMessagesUnreadStatus(mConversationType, mTargetId, null);
    }

    public void onSendToggleClick(View v, String text) {
        if (text == null || text.trim().isEmpty()) return;
        TextMessage content = TextMessage.obtain(text);
        content.setMentionedInfo(RongMentionManager.getInstance().takeMentionedInfo());
        RongIM.getInstance().sendMessage(Message.obtain(mTargetId, mConversationType, content), null, null, null);
    }

    /** Hold to record a voice message; it is sent on release. */
    public void onVoiceInputToggleTouch(View v, MotionEvent event) {
        AudioRecordManager recorder = AudioRecordManager.getInstance();
        // Finger moves are ignored here, so there is no slide-up-to-cancel as in IMKit; only a
        // system cancel discards the recording.
        if (event.getAction() == MotionEvent.ACTION_DOWN) recorder.startRecord(v.getContext());
        else if (event.getAction() == MotionEvent.ACTION_CANCEL) recorder.destroyRecord();
        else if (event.getAction() == MotionEvent.ACTION_UP) {
            HQVoiceMessage voice = recorder.stopRecord();
            if (voice != null) RongIM.getInstance().sendMediaMessage(Message.obtain(mTargetId, mConversationType, voice), null, null, null);
        }
    }

    public void onEmoticonToggleClick(View v, ViewGroup extensionBoard) {
        mRongExtension.toggleBoard(extensionBoard, false);
    }

    public void onPluginToggleClick(View v, ViewGroup extensionBoard) {
        mRongExtension.toggleBoard(extensionBoard, true);
    }

    private void onPortraitClick(Context context, String userId) {
        UserInfo user = RongUserInfoManager.getInstance().getUserInfo(userId);
        RongIM.ConversationClickListener l = RongIM.getConversationClickListener();
        if (l != null && l.onUserPortraitClick(context, mConversationType, user != null ? user : new UserInfo(userId, userId, null), mTargetId)) return;
        if (mConversationType == Conversation.ConversationType.PRIVATE) EventBus.getDefault().post(new CardOnclickEvent());
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return messages.get(position).getMessageId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context c = parent.getContext();
            Message m = messages.get(position);
            MessageContent content = m.getContent();
            IContainerItemProvider.MessageProvider<MessageContent> provider = RongIM.getMessageTemplate(content);
            Object[] holder = convertView == null ? null : (Object[]) convertView.getTag();
            LinearLayout row;
            View item;
            if (holder != null && holder[0] == provider) {
                row = (LinearLayout) convertView;
                item = (View) holder[1];
            } else {
                row = new LinearLayout(c);
                row.setPadding(16, 12, 16, 12);
                item = provider.newView(c, row);
                row.setTag(new Object[]{provider, item});
            }
            row.removeAllViews();
            ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
            boolean send = m.getMessageDirection() == Message.MessageDirection.SEND;
            boolean plain = tag == null ? DefaultMessageItemProvider.unknown(content) : !tag.showPortrait();
            row.setGravity(plain ? Gravity.CENTER_HORIZONTAL : send ? Gravity.END : Gravity.START);
            row.addView(item);
            if (!plain) {
                UserInfo user = RongUserInfoManager.getInstance().getUserInfo(m.getSenderUserId());
                String name = user != null && user.getName() != null ? user.getName() : String.valueOf(m.getSenderUserId());
                TextView portrait = new TextView(c);
                // The portrait is the name's first letter on a coloured square, not the user's
                // portrait image as IMKit draws it.
                portrait.setText(name.isEmpty() ? "?" : name.substring(0, 1));
                portrait.setGravity(Gravity.CENTER);
                portrait.setMinWidth(72);
                portrait.setMinHeight(72);
                portrait.setBackgroundColor(send ? 0xFF8AB4F8 : 0xFFFDD663);
                portrait.setOnClickListener(v -> onPortraitClick(c, m.getSenderUserId()));
                row.addView(portrait, send ? 1 : 0);
            }
            // This red mark has no click action, whereas IMKit lets the user resend a failed
            // message by tapping its mark.
            if (send && m.getSentStatus() == Message.SentStatus.FAILED) {
                TextView failed = new TextView(c);
                failed.setText("!");
                failed.setTextColor(0xFFF44336);
                row.addView(failed, 0);
            }
            UIMessage ui = new UIMessage(m);
            item.setOnClickListener(v -> provider.onItemClick(v, position, content, ui));
            provider.bindView(item, position, content, ui);
            return row;
        }
    }
}
