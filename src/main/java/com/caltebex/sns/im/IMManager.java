/*
 * Sets up the Rong IM client once per process and connects it. init registers the custom message
 * types, their chat and conversation-list providers, a gift plugin for private chats, a user-info
 * provider backed by SnsRepository, the call listeners and a receive listener; RongIM.init has to
 * come first, and connectIM is meant to follow. Every received message is reposted on EventBus as
 * IMMessageEvent, and command messages from the sender id "system" are also turned into event
 * objects by class name. Connect failures are retried through a main-thread handler.
 */
package com.caltebex.sns.im;

import android.app.Application;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.caltebex.sns.app.Constants;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.common.ResultCallback;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.event.IMMessageEvent;
import com.caltebex.sns.im.message.AskForWxMessage;
import com.caltebex.sns.im.message.ChatCallNoticeMessage;
import com.caltebex.sns.im.message.ChatNoticeMessage;
import com.caltebex.sns.im.message.FamilyGiftMessage;
import com.caltebex.sns.im.message.FamilyInvitationMessage;
import com.caltebex.sns.im.message.FamilyNoticeMessage;
import com.caltebex.sns.im.message.FamilyWelcomeMessage;
import com.caltebex.sns.im.message.FreeTextMessage;
import com.caltebex.sns.im.message.GiftMessage;
import com.caltebex.sns.im.message.MatchInfoMessage;
import com.caltebex.sns.im.message.OnlineNoticeMessage;
import com.caltebex.sns.im.message.OpenUrlMessage;
import com.caltebex.sns.im.message.System2Message;
import com.caltebex.sns.im.message.SystemMessage;
import com.caltebex.sns.im.plugin.GiftPlugin;
import com.caltebex.sns.im.provider.AskForWxMessageItemProvider;
import com.caltebex.sns.im.provider.ChatCallNoticeMessageItemProvider;
import com.caltebex.sns.im.provider.ChatNoticeMessageItemProvider;
import com.caltebex.sns.im.provider.FamilyGiftMessageItemProvider;
import com.caltebex.sns.im.provider.FamilyInvitationMessageItemProvider;
import com.caltebex.sns.im.provider.FamilyNoticeMessageItemProvider;
import com.caltebex.sns.im.provider.FamilyWelcomeMessageItemProvider;
import com.caltebex.sns.im.provider.FreeTextMessageItemProvider;
import com.caltebex.sns.im.provider.GiftMessageItemProvider;
import com.caltebex.sns.im.provider.OpenUrlMessageItemProvider;
import com.caltebex.sns.im.provider.SystemMessageItem2Provider;
import com.caltebex.sns.im.provider.SystemMessageItemProvider;
import com.caltebex.sns.ui.message.MyPrivateConversationProvider;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import io.rong.callkit.RongCallModule;
import io.rong.calllib.RongCallClient;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.CommandMessage;

import java.util.Arrays;
import java.util.Collections;

import me.goldze.mvvmhabit.utils.KLog;

import org.greenrobot.eventbus.EventBus;

/**
 * Sets up the IM client once per process (message types, their chat and conversation-list
 * providers, the gift plugin, user names, call listeners, the receive listener) and connects it
 * with the user's IM token.
 */
public class IMManager {
    /**
     * Created eagerly at class load, so getInstance needs no locking and always returns this one
     * object.
     */
    private static final IMManager INSTANCE = new IMManager();
    /**
     * Bound to the main looper, so delayed connect retries run on the main thread whatever thread
     * reported the error.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static IMManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        RongIM.init(app);
        // Each content class here is registered so the SDK can decode received messages of that
        // type; MatchInfoMessage and OnlineNoticeMessage get no item provider in this method.
        for (Class<? extends io.rong.imlib.model.MessageContent> type : Arrays.asList(AskForWxMessage.class,
                ChatCallNoticeMessage.class, ChatNoticeMessage.class, FamilyGiftMessage.class, FamilyInvitationMessage.class,
                FamilyNoticeMessage.class, FamilyWelcomeMessage.class, FreeTextMessage.class, GiftMessage.class,
                MatchInfoMessage.class, OnlineNoticeMessage.class, OpenUrlMessage.class, System2Message.class, SystemMessage.class)) {
            RongIM.registerMessageType(type);
        }
        RongIM.registerMessageTemplate(new AskForWxMessageItemProvider());
        RongIM.registerMessageTemplate(new ChatCallNoticeMessageItemProvider());
        RongIM.registerMessageTemplate(new ChatNoticeMessageItemProvider());
        RongIM.registerMessageTemplate(new FamilyGiftMessageItemProvider());
        RongIM.registerMessageTemplate(new FamilyInvitationMessageItemProvider());
        RongIM.registerMessageTemplate(new FamilyNoticeMessageItemProvider());
        RongIM.registerMessageTemplate(new FamilyWelcomeMessageItemProvider());
        RongIM.registerMessageTemplate(new FreeTextMessageItemProvider());
        RongIM.registerMessageTemplate(new GiftMessageItemProvider());
        RongIM.registerMessageTemplate(new OpenUrlMessageItemProvider());
        RongIM.registerMessageTemplate(new SystemMessageItemProvider());
        RongIM.registerMessageTemplate(new SystemMessageItem2Provider());
        RongIM.registerConversationTemplate(new MyPrivateConversationProvider());
        // The gift button is offered in private chats; the family group chat has its own gifts.
        RongExtensionManager.getInstance().registerExtensionModule(type -> type == Conversation.ConversationType.PRIVATE
                ? Collections.<IPluginModule>singletonList(new GiftPlugin()) : Collections.<IPluginModule>emptyList());
        // With caching on, the SDK keeps what the provider returns; getUserInfo may answer null at
        // first and push the data later through refreshUserInfoCache.
        RongIM.setUserInfoProvider(this::getUserInfo, true);
        RongCallClient.getInstance().setVoIPCallListener(new SnsRongCallListener());
        RongCallModule.setSNSVoIPReceiverListener(new MySNSVoIPReceiverListener());
        // Runs for each received message; left is how many are still queued in the same batch. The
        // repost comes first, so IMMessageEvent subscribers also see command messages.
        RongIMClient.setOnReceiveMessageListener((message, left) -> {
            KLog.i(LogTag.IM, "onReceived," + message.getObjectName() + ",from=" + message.getSenderUserId());
            EventBus.getDefault().post(new IMMessageEvent(message));
            // Only command messages whose sender id is exactly "system" become events; the same
            // command from any other sender is only reposted as IMMessageEvent.
            if (message.getContent() instanceof CommandMessage && "system".equals(message.getSenderUserId())) {
                postCommand((CommandMessage) message.getContent());
            }
            return false;
        });
    }

    /**
     * A server command, taken only from the server's system account: its JSON data posted as the event class of its
     * name (in event or data.http.model), e.g. CallCommentEvent, on EventBus when a subscriber there takes it, else on
     * io.rong.eventbus (onEventMainThread).
     */
    private void postCommand(CommandMessage command) {
        // The event package is tried before the model package, so a name present in both resolves
        // to the event class. For example, the name CallCommentEvent loads
        // com.caltebex.sns.event.CallCommentEvent, and Gson fills it from the command's data.
        for (String pkg : new String[]{"com.caltebex.sns.event.", "com.caltebex.sns.data.http.model."}) {
            try {
                Class<?> type = Class.forName(pkg + command.getName());
                Object event = new Gson().fromJson(command.getData(), type);
                // greenrobot's hasSubscriberForEvent tells whether anything registered there takes
                // this type; if nothing does, the same object goes to the EventBus bundled with
                // Rong instead.
                if (EventBus.getDefault().hasSubscriberForEvent(type)) EventBus.getDefault().post(event);
                else io.rong.eventbus.EventBus.getDefault().post(event);
                // Stops after the first class found, so the second package is not tried.
                return;
            } catch (ClassNotFoundException ignored) {
                // the next package
            } catch (JsonParseException e) {
                KLog.e(LogTag.IM, "command " + command.getName() + ": " + e);
                // Bad JSON ends the search at once, even if the other package has a class of the
                // same name.
                return;
            }
        }
        // Reached only when neither package holds a class of that name.
        KLog.e(LogTag.IM, "command " + command.getName() + ": no event class");
    }

    /** Name and portrait of an IM user from the app's user data; null until they have arrived. */
    private UserInfo getUserInfo(String userId) {
        // A one-element array lets the callback store the result. It is set before the return only
        // if getUserInfoSimple calls back before returning; otherwise null goes back and the cache
        // is filled later.
        UserInfo[] found = new UserInfo[1];
        SnsRepository.getInstance().getUserInfoSimple(userId, info -> {
            String head = info.getHeadImgUrl();
            // An empty or null head URL gives no portrait; otherwise Constants.URL_IM_HEADER is
            // appended, so head "h.jpg" becomes "h.jpg" followed by that suffix.
            found[0] = new UserInfo(userId, info.getNickName(), TextUtils.isEmpty(head) ? null : Uri.parse(head + Constants.URL_IM_HEADER));
            RongIM.getInstance().refreshUserInfoCache(found[0]);
        });
        return found[0];
    }

    /** Connects with token; a failed connection is tried again, up to retries more times, 1 s apart. */
    public void connectIM(String token, int retries, ResultCallback<String> callback) {
        // An empty or null token fails at once with the TOKEN_INCORRECT code, without calling
        // connect.
        if (TextUtils.isEmpty(token)) {
            callback.onFail(RongIMClient.ErrorCode.TOKEN_INCORRECT.getValue());
            return;
        }
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                KLog.e(LogTag.IM, "connect: token incorrect");
                callback.onFail(RongIMClient.ErrorCode.TOKEN_INCORRECT.getValue());
            }

            @Override
            public void onSuccess(String userId) {
                KLog.i(LogTag.IM, "connect success,userId=" + userId);
                callback.onSuccess(userId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                KLog.e(LogTag.IM, "connect error=" + errorCode + ",retries=" + retries);
                // retries counts extra attempts: connectIM(token, 2, cb) tries up to three times,
                // 1 s apart after each error, and cb hears only the last error code.
                if (retries > 0) {
                    handler.postDelayed(() -> connectIM(token, retries - 1, callback), 1000);
                } else {
                    callback.onFail(errorCode.getValue());
                }
            }
        });
    }
}
