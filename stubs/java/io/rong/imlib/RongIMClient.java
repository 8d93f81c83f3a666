// Stand-in for RongCloud's io.rong.imlib.RongIMClient: the IM client of the user signed in on this machine. It keeps
// no data itself: connect, send and every query go to the in-memory RongServer. Callbacks run on the main thread.
package io.rong.imlib;

import android.content.Context;

import io.rong.eventbus.EventBus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;
import java.util.function.Function;

import sns.backend.RongTokens;

public class RongIMClient {
    public enum ErrorCode {
        NOT_CONNECTED(30001, "not connected"), TOKEN_INCORRECT(31004, "token incorrect"), FORBIDDEN_IN_GROUP(22408, "forbidden in group"),
        /** The app server refused the message in its pre-send callback (the stand-in's code). */
        REFUSED_BY_APP_SERVER(-1, "refused by the app server");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {CONNECTED, CONNECTING, UNCONNECTED, TOKEN_INCORRECT}

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static Context context;
    static volatile String currentUserId;
    private static ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
    private static ConnectionStatusListener statusListener;
    private static OnReceiveMessageListener receiveListener;

    protected RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongServer.register(type);
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    /** Succeeds only for a token the backend issued (RongTokens); the token's user becomes the current user. */
    public static RongIMClient connect(String token, ConnectCallback callback) {
        String userId = RongTokens.userIdFor(token);
        RongServer.onMain(() -> {
            if (userId == null) {
                setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
                if (callback != null) callback.onTokenIncorrect();
                return;
            }
            currentUserId = userId;
            setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
            if (callback != null) callback.onSuccess(userId);
        });
        return INSTANCE;
    }

    private static void setStatus(ConnectionStatusListener.ConnectionStatus s) {
        status = s;
        if (statusListener != null) statusListener.onChanged(s);
    }

    /**
     * left is always 0 here, as each message is handed over on its own. RongCloud passes how many
     * messages of the batch are still to come.
     */
    static void received(Message message) {
        if (receiveListener != null) receiveListener.onReceived(message, 0);
        EventBus.getDefault().post(message);
    }

    public void disconnect() {
        currentUserId = null;
        RongServer.onMain(() -> setStatus(ConnectionStatusListener.ConnectionStatus.UNCONNECTED));
    }

    public void logout() {
        // The same as disconnect here. In RongCloud's client, logout also stops push
        // notifications, while disconnect keeps them.
        disconnect();
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    /**
     * Always 0 here: this client and RongServer share one clock. RongCloud's client returns the
     * measured offset of the local clock from the server's.
     */
    public long getDeltaTime() {
        return 0;
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        String me = currentUserId;
        boolean passed = me != null && RongServer.passes(me, message);
        ErrorCode refused = passed ? RongServer.send(me, message) : null;
        if (!passed) message.setSentStatus(Message.SentStatus.FAILED);
        RongServer.onMain(() -> {
            if (!passed) {
                if (callback != null) callback.onError(message, me == null ? ErrorCode.NOT_CONNECTED : ErrorCode.REFUSED_BY_APP_SERVER);
                return;
            }
            if (callback != null) {
                callback.onAttached(message);
                if (refused != null) {
                    callback.onError(message, refused);
                } else {
                    if (callback instanceof IRongCallback.ISendMediaMessageCallback) {
                        ((IRongCallback.ISendMediaMessageCallback) callback).onProgress(message, 100);
                    }
                    callback.onSuccess(message);
                }
            }
            EventBus.getDefault().post(message);
        });
    }

    public void sendMediaMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMediaMessageCallback callback) {
        // No upload takes place. The message goes through sendMessage and reports one onProgress
        // of 100, whereas RongCloud's client reports upload progress as the media goes up.
        sendMessage(message, pushContent, pushData, callback);
    }

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, long sentTime, ResultCallback<Message> callback) {
        insert(Message.obtain(targetId, type, content), null, Message.MessageDirection.SEND, sentStatus, null, sentTime, callback);
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content, long sentTime,
                                      ResultCallback<Message> callback) {
        insert(Message.obtain(targetId, type, content), senderUserId, Message.MessageDirection.RECEIVE,
                Message.SentStatus.SENT, receivedStatus, sentTime, callback);
    }

    private void insert(Message m, String sender, Message.MessageDirection direction, Message.SentStatus sentStatus,
                        Message.ReceivedStatus receivedStatus, long sentTime, ResultCallback<Message> callback) {
        call(callback, me -> {
            m.setSenderUserId(sender == null ? me : sender);
            m.setMessageDirection(direction);
            m.setSentStatus(sentStatus);
            if (receivedStatus != null) m.setReceivedStatus(receivedStatus);
            m.setSentTime(sentTime);
            RongServer.store(me, m);
            RongServer.onMain(() -> EventBus.getDefault().post(m));
            return m;
        });
    }

    /** Newest first. */
    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count, ResultCallback<List<Message>> callback) {
        call(callback, me -> RongServer.latest(me, type, targetId, count));
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback) {
        call(callback, RongServer::conversations);
    }

    public void getUnreadCount(Conversation.ConversationType type, String targetId, ResultCallback<Integer> callback) {
        call(callback, me -> RongServer.unread(me, type, targetId));
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        call(callback, me -> RongServer.unread(me, null, null));
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        call(callback, me -> RongServer.markRead(me, type, targetId));
    }

    public void deleteMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        // Removes the messages from the same RongServer box that cleanRemoteHistoryMessages
        // clears, since there is no device-side copy. RongCloud's client deletes only the messages
        // stored on the device.
        call(callback, me -> RongServer.delete(me, type, targetId, Long.MAX_VALUE));
    }

    /** recordTime 0 clears the whole history, otherwise the messages sent up to that time. */
    public void cleanRemoteHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime, OperationCallback callback) {
        operate(callback, me -> RongServer.delete(me, type, targetId, recordTime == 0 ? Long.MAX_VALUE : recordTime));
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        call(callback, me -> RongServer.hide(me, type, targetId));
    }

    public void setNotificationQuietHours(String startTime, int spanMinutes, OperationCallback callback) {
        // Quiet hours are only recorded in RongServer's settings and nothing reads them, so no
        // notification is silenced. RongCloud's client mutes notifications during those hours.
        operate(callback, me -> RongServer.setting(me, "quietHours", startTime + "/" + spanMinutes));
    }

    public void removeNotificationQuietHours(OperationCallback callback) {
        operate(callback, me -> RongServer.setting(me, "quietHours", null));
    }

    public void setPushContentShowStatus(boolean show, OperationCallback callback) {
        // Only recorded, as with quiet hours. In RongCloud's client this setting decides whether
        // pushes show the message text.
        operate(callback, me -> RongServer.setting(me, "pushContentShow", String.valueOf(show)));
    }

    private <T> void call(ResultCallback<T> callback, Function<String, T> op) {
        String me = currentUserId;
        T result = me == null ? null : op.apply(me);
        if (callback != null) RongServer.onMain(() -> {
            if (me == null) callback.onError(ErrorCode.NOT_CONNECTED);
            else callback.onSuccess(result);
        });
    }

    private void operate(OperationCallback callback, Function<String, Object> op) {
        call(callback == null ? null : new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                callback.onSuccess();
            }

            @Override
            public void onError(ErrorCode errorCode) {
                callback.onError(errorCode);
            }
        }, op);
    }
}
