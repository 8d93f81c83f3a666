// Stand-in for RongCloud IMKit's io.rong.imkit.RongIM: the IM kit. It is the IM client (RongIMClient) plus the
// conversation screens: message and conversation-list providers, user info, and starting a conversation screen by
// ACTION_VIEW on rong://<package>/conversation/<type>?targetId=..&title=.. (a group one:
// rong://<package>/conversationgroup/group?targetId=..&fid=..&title=..), which the app's manifest routes.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.DefaultMessageItemProvider;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.PrivateConversationProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Here RongIM extends RongIMClient and inherits its calls, whereas IMKit's RongIM is a separate
 * class that forwards calls to RongIMClient.
 */
public class RongIM extends RongIMClient {
    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface ConversationClickListener {
        /** true: handled; otherwise a portrait in a private conversation posts CardOnclickEvent. */
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo user, String targetId);
    }

    private static final RongIM INSTANCE = new RongIM();
    private static final Map<Class<?>, IContainerItemProvider.MessageProvider<?>> MESSAGE_TEMPLATES = new HashMap<>();
    private static final Map<String, IContainerItemProvider.ConversationProvider> CONVERSATION_TEMPLATES = new HashMap<>();
    private static final DefaultMessageItemProvider DEFAULT_MESSAGE_TEMPLATE = new DefaultMessageItemProvider();
    private static final PrivateConversationProvider DEFAULT_CONVERSATION_TEMPLATE = new PrivateConversationProvider();
    private static UserInfoProvider userInfoProvider;
    private static boolean cacheUserInfo;
    private static ConversationClickListener conversationClickListener;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** The provider is keyed by its @ProviderTag messageContent. */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider<?> provider) {
        MESSAGE_TEMPLATES.put(provider.getClass().getAnnotation(ProviderTag.class).messageContent(), provider);
    }

    /** The provider is keyed by its @ConversationProviderTag conversationType ("private", "group"). */
    public static void registerConversationTemplate(IContainerItemProvider.ConversationProvider provider) {
        CONVERSATION_TEMPLATES.put(provider.getClass().getAnnotation(ConversationProviderTag.class).conversationType(), provider);
    }

    @SuppressWarnings("unchecked")
    public static IContainerItemProvider.MessageProvider<MessageContent> getMessageTemplate(MessageContent content) {
        IContainerItemProvider.MessageProvider<?> p = MESSAGE_TEMPLATES.get(content.getClass());
        return (IContainerItemProvider.MessageProvider<MessageContent>) (p != null ? p : DEFAULT_MESSAGE_TEMPLATE);
    }

    public static IContainerItemProvider.ConversationProvider getConversationTemplate(Conversation.ConversationType type) {
        return CONVERSATION_TEMPLATES.getOrDefault(type.getName(), DEFAULT_CONVERSATION_TEMPLATE);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
    }

    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static boolean isCacheUserInfo() {
        return cacheUserInfo;
    }

    public static void setConversationClickListener(ConversationClickListener listener) {
        conversationClickListener = listener;
    }

    public static ConversationClickListener getConversationClickListener() {
        return conversationClickListener;
    }

    /** Caches the user's name and portrait and posts the UserInfo on io.rong.eventbus, so that lists showing it refresh. */
    public void refreshUserInfoCache(UserInfo userInfo) {
        RongUserInfoManager.getInstance().setUserInfo(userInfo);
        io.rong.eventbus.EventBus.getDefault().post(userInfo);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        start(context, Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("conversation")
                .appendPath(type.getName()).appendQueryParameter("targetId", targetId).appendQueryParameter("title", title));
    }

    public void startConversationGroup(Context context, Conversation.ConversationType type, String targetId, String fid, String title) {
        start(context, Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("conversationgroup")
                .appendPath(type.getName()).appendQueryParameter("targetId", targetId).appendQueryParameter("fid", fid)
                .appendQueryParameter("title", title));
    }

    private static void start(Context context, Uri.Builder uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build()).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void sendImageMessage(Conversation.ConversationType type, String targetId, ImageMessage content, String pushContent,
                                 String pushData, IRongCallback.ISendMediaMessageCallback callback) {
        sendMediaMessage(Message.obtain(targetId, type, content), pushContent, pushData, callback);
    }
}
