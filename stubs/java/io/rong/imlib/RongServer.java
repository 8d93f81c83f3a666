// Stand-in for RongCloud's server, kept in memory on this machine: every user's messages (per conversation, with
// unread marks), hidden conversations and settings. The static entries marked "server entry" let the backend
// stand-in or a test act as another user: hand a message to a user, ring the signed-in user, answer or hang up for
// the remote side, and join or leave an RTC room. A group's messages go to every member of the group and a member the
// group has muted can't send there; the backend stand-in knows the members (a family's group).
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import cn.rongcloud.rtc.api.RCRTCEngine;

import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.calllib.message.CallSTerminateMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import sns.backend.BackendServer;

public final class RongServer {
    private static final Map<String, List<Message>> BOXES = new HashMap<>();
    private static final Map<String, Set<String>> HIDDEN = new HashMap<>();
    private static final Map<String, String> SETTINGS = new HashMap<>();
    private static final Set<Class<?>> TYPES = new HashSet<>(Arrays.asList(TextMessage.class, ImageMessage.class,
            HQVoiceMessage.class, CallSTerminateMessage.class));
    private static int lastId;

    private RongServer() {
    }

    /**
     * Server entry: user fromUserId sends content to toUserId. For GROUP, toUserId is the group id and the message
     * goes to every member of the group but the sender. It is filed in the sender's and each receiver's box, counted
     * unread for the receivers and, for the one signed in, handed to the receive listener and posted on
     * io.rong.eventbus.
     */
    public static Message deliver(String fromUserId, String toUserId, Conversation.ConversationType type, MessageContent content) {
        return deliver(fromUserId, toUserId, type, content, type == Conversation.ConversationType.GROUP
                ? BackendServer.groupMembers(toUserId) : Collections.singletonList(toUserId));
    }

    /**
     * Server entry: as deliver, to the receivers the caller names. The backend stand-in names a group's members itself:
     * it can't be asked for them while it answers a request.
     */
    public static Message deliver(String fromUserId, String toUserId, Conversation.ConversationType type, MessageContent content,
                                  List<String> receivers) {
        boolean group = type == Conversation.ConversationType.GROUP;
        Message m = Message.obtain(group ? toUserId : fromUserId, type, copy(content));
        m.setSenderUserId(fromUserId);
        m.setMessageDirection(Message.MessageDirection.RECEIVE);
        m.setSentStatus(Message.SentStatus.SENT);
        m.setSentTime(System.currentTimeMillis());
        store(fromUserId, m.copy(toUserId, fromUserId, Message.MessageDirection.SEND, content));
        for (String to : receivers) {
            if (group && to.equals(fromUserId)) continue;
            receive(to, m.copy(m.getTargetId(), fromUserId, Message.MessageDirection.RECEIVE, copy(content)));
        }
        return m;
    }

    /** Server entry: fromUserId calls toUserId; rings only if toUserId is signed in and not in a call. */
    public static RongCallSession ring(String fromUserId, String toUserId, RongCallCommon.CallMediaType mediaType) {
        return toUserId.equals(RongIMClient.currentUserId) ? RongCallClient.getInstance().incoming(fromUserId, mediaType) : null;
    }

    /** Server entry: the remote side of the current call answers it. */
    public static boolean answerCall() {
        return RongCallClient.getInstance().remote(true, true);
    }

    /** Server entry: the remote side answers, but its media never arrives (it never joins the call). */
    public static boolean answerCallWithoutMedia() {
        return RongCallClient.getInstance().remote(true, false);
    }

    /** Server entry: the remote side of the current call hangs up (or cancels / rejects it). */
    public static boolean hangUpCall() {
        return RongCallClient.getInstance().remote(false, false);
    }

    /** Server entry: userId joins (publishing one audio stream) or leaves the RTC room roomId. */
    public static void joinRoom(String roomId, String userId, boolean join) {
        RCRTCEngine.getInstance().remote(roomId, userId, join);
    }

    /**
     * The app server's say before a private message passes (RongCloud's pre-send callback, here to the backend stand-in,
     * which charges the sender for it): false refuses it.
     */
    static boolean passes(String me, Message m) {
        return m.getConversationType() != Conversation.ConversationType.PRIVATE
                || sns.backend.BackendServer.imSend(me, m.getTargetId(), m.getObjectName());
    }

    /** Runs r now on the main thread, or posts it there. */
    public static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }

    static synchronized void register(Class<?> type) {
        TYPES.add(type);
    }

    /** The content as the receiving side decodes it from the bytes sent. */
    private static MessageContent copy(MessageContent c) {
        if (!TYPES.contains(c.getClass())) return c;
        try {
            return c.getClass().getConstructor(byte[].class).newInstance((Object) c.encode());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot decode " + c.getClass(), e);
        }
    }

    /** Files m as sent by me and hands it on; a group's muted member is refused (null when sent). */
    static RongIMClient.ErrorCode send(String me, Message m) {
        boolean group = m.getConversationType() == Conversation.ConversationType.GROUP;
        boolean muted = group && BackendServer.groupMuted(m.getTargetId(), me);
        m.setSenderUserId(me);
        m.setMessageDirection(Message.MessageDirection.SEND);
        m.setSentStatus(muted ? Message.SentStatus.FAILED : Message.SentStatus.SENT);
        m.setSentTime(System.currentTimeMillis());
        store(me, m);
        if (muted) return RongIMClient.ErrorCode.FORBIDDEN_IN_GROUP;
        if (m.getConversationType() == Conversation.ConversationType.PRIVATE) {
            receive(m.getTargetId(), m.copy(me, me, Message.MessageDirection.RECEIVE, copy(m.getContent())));
        }
        for (String to : group ? BackendServer.groupMembers(m.getTargetId()) : Collections.<String>emptyList()) {
            if (!to.equals(me)) receive(to, m.copy(m.getTargetId(), me, Message.MessageDirection.RECEIVE, copy(m.getContent())));
        }
        return null;
    }

    private static void receive(String owner, Message m) {
        store(owner, m);
        if (owner != null && owner.equals(RongIMClient.currentUserId)) onMain(() -> RongIMClient.received(m));
    }

    static synchronized void store(String owner, Message m) {
        MessageTag tag = m.getContent().getClass().getAnnotation(MessageTag.class);
        int flag = tag == null ? 0 : tag.flag();
        if ((flag & MessageTag.ISCOUNTED) == 0) m.getReceivedStatus().setRead();
        if (owner == null || (flag & MessageTag.ISPERSISTED) == 0) return;
        m.setMessageId(++lastId);
        BOXES.computeIfAbsent(owner, k -> new ArrayList<>()).add(m);
        hidden(owner).remove(key(m.getConversationType(), m.getTargetId()));
    }

    private static Set<String> hidden(String owner) {
        return HIDDEN.computeIfAbsent(owner, k -> new HashSet<>());
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + "/" + targetId;
    }

    private static List<Message> box(String owner, Conversation.ConversationType type, String targetId) {
        List<Message> out = new ArrayList<>();
        for (Message m : BOXES.getOrDefault(owner, new ArrayList<>())) {
            if (type == null ? !hidden(owner).contains(key(m.getConversationType(), m.getTargetId()))
                    : m.getConversationType() == type && m.getTargetId().equals(targetId)) out.add(m);
        }
        out.sort(Comparator.comparingLong(Message::getSentTime).thenComparingInt(Message::getMessageId).reversed());
        return out;
    }

    static synchronized List<Message> latest(String owner, Conversation.ConversationType type, String targetId, int count) {
        List<Message> all = box(owner, type, targetId);
        return new ArrayList<>(all.subList(0, Math.min(count, all.size())));
    }

    private static boolean unread(Message m) {
        return m.getMessageDirection() == Message.MessageDirection.RECEIVE && !m.getReceivedStatus().isRead();
    }

    /** type null: all conversations in the list. */
    static synchronized int unread(String owner, Conversation.ConversationType type, String targetId) {
        int n = 0;
        for (Message m : box(owner, type, targetId)) if (unread(m)) n++;
        return n;
    }

    static synchronized boolean markRead(String owner, Conversation.ConversationType type, String targetId) {
        for (Message m : box(owner, type, targetId)) m.getReceivedStatus().setRead();
        return true;
    }

    static synchronized boolean delete(String owner, Conversation.ConversationType type, String targetId, long upTo) {
        List<Message> gone = box(owner, type, targetId);
        gone.removeIf(m -> m.getSentTime() > upTo);
        return BOXES.getOrDefault(owner, new ArrayList<>()).removeAll(gone);
    }

    static synchronized boolean hide(String owner, Conversation.ConversationType type, String targetId) {
        return hidden(owner).add(key(type, targetId));
    }

    /** Newest conversation first, each with its latest message and unread count. */
    static synchronized List<Conversation> conversations(String owner) {
        Map<String, List<Message>> byConversation = new LinkedHashMap<>();
        for (Message m : box(owner, null, null)) {
            byConversation.computeIfAbsent(key(m.getConversationType(), m.getTargetId()), k -> new ArrayList<>()).add(m);
        }
        List<Conversation> out = new ArrayList<>();
        for (List<Message> ms : byConversation.values()) {
            int n = 0;
            for (Message m : ms) if (unread(m)) n++;
            out.add(new Conversation(ms.get(0), n));
        }
        return out;
    }

    static synchronized boolean setting(String owner, String name, String value) {
        SETTINGS.put(owner + "/" + name, value);
        return true;
    }
}
