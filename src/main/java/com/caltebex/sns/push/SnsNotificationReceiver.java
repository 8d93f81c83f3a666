/*
 * Receives cloud push callbacks from the Rong SDK. A private-chat push becomes an in-app overlay
 * banner once the sender's profile has been looked up, and a tapped push opens the main screen in
 * a new task.
 */
package com.caltebex.sns.push;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.UserInfoSimpleCallback;
import com.caltebex.sns.data.http.model.UserInfoSimple;
import com.caltebex.sns.ui.MainActivity;
import com.google.gson.Gson;

import io.rong.push.PushType;
import io.rong.push.RongPushClient;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import me.goldze.mvvmhabit.utils.KLog;

public class SnsNotificationReceiver extends PushMessageReceiver {
    public String TAG = "SNS---SnsNotificationReceiver";

    // A push message arrived: show it as a floating banner for private chats
    @Override
    public boolean onNotificationMessageArrived(final Context context, final PushType pushType, final PushNotificationMessage message) {
        KLog.i(TAG, "===message==" + new Gson().toJson(message));
        message.getObjectName();
        // Only private-conversation pushes, on devices where the app may draw overlays, return
        // true. Every other push returns false.
        if (message.getConversationType().getValue() != RongPushClient.ConversationType.PRIVATE.getValue()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(context)) {
                // No overlay permission
                return false;
            }
        }
        // The profile lookup is asynchronous, so true is returned before any banner appears.
        // show() checks isCallIn again and may still drop the banner.
        SnsRepository.getInstance().getUserInfoSimple(message.getSenderId(), new UserInfoSimpleCallback() {
            @Override
            public void onGotUserInfoSimple(UserInfoSimple u) {
                MyNotification.getInstance().show(u.getNickName(), u.getHeadImgUrl(), message.getPushContent(), message.getSenderId());
            }
        });
        return true;
    }

    // A push notification was clicked: open the main screen
    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message) {
        KLog.i(TAG, "onNotificationMessageClicked=" + message.toString());
        // Pushes from an admin source are ignored. For all others, targetId is only logged and
        // MainActivity is opened in a new task.
        if (message.getSourceType().equals(PushNotificationMessage.PushSourceType.FROM_ADMIN)) {
        } else {
            String targetId = message.getTargetId();
            KLog.i(LogTag.COMMON, "targetId=" + targetId + "," + message.toString());
            try {
                Intent startIntent = new Intent(context, MainActivity.class);
                startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(startIntent);
            } catch (Exception e) {
                KLog.e(LogTag.COMMON, e);
            }
        }
        // Returns false on every path.
        return false;
    }


    @Override
    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
        // Only delegates to the base receiver.
        super.onThirdPartyPushState(pushType, action, resultCode);
    }
}
