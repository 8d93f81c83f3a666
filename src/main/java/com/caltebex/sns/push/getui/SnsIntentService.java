/*
 * Receives Getui push callbacks, and only two of them change any state. Pass-through payloads are
 * parsed from JSON into a TmqqMessage, added to SnsRepository and posted on the default EventBus.
 * The device-token callback stores the token as the push id in that same repository. Every other
 * callback only logs what it received.
 */
package com.caltebex.sns.push.getui;

import android.content.Context;

import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.db.TmqqMessage;
import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import me.goldze.mvvmhabit.utils.KLog;

import org.greenrobot.eventbus.EventBus;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class SnsIntentService extends GTIntentService {

    /**
     * Instance tag used for every KLog call below; all of them log at error level whatever the
     * event.
     */
    private final String TAG = "SNS--SnsIntentService";


    @Override
    public void onReceiveServicePid(Context context, int pid) {
        KLog.e(TAG, "onReceiveServicePid -> pid = " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // The payload bytes are decoded twice with the platform default charset: once for the log
        // and once for parsing.
        KLog.e(TAG, "onReceiveMessageData -> msg = " + new String(msg.getPayload()));
        // Payload text that Gson cannot parse as a TmqqMessage makes fromJson throw, so that
        // message is neither stored nor posted.
        TmqqMessage message = new Gson().fromJson(new String(msg.getPayload()), TmqqMessage.class);
        SnsRepository.getInstance().addTmqqMessage(message);
        // Subscribers receive the same parsed instance that was just handed to the repository, not
        // the raw payload.
        EventBus.getDefault().post(message);
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        KLog.e(TAG, "onReceiveClientId -> clientid = " + clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        KLog.e(TAG, "onReceiveDeviceToken -> token = " + online);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        // The returned action is discarded; the next line fetches it again for the log.
        cmdMessage.getAction();
        KLog.e(TAG, "onReceiveCommandResult -> clientid = " + cmdMessage.getAction());

    }


    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        KLog.e(TAG, "onReceiveDeviceToken -> content = " + msg.getContent());
        KLog.e(TAG, "onReceiveDeviceToken -> title = " + msg.getTitle());
        KLog.e(TAG, "onReceiveDeviceToken -> title = " + msg.getMessageId());
        KLog.e(TAG, "onReceiveDeviceToken -> title = " + msg.getTaskId());
        KLog.e(TAG, "onReceiveDeviceToken -> title = " + msg.getPkgName());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        KLog.e(TAG, "onReceiveDeviceToken -> token = " + msg.getContent());
    }

    @Override
    public void onReceiveDeviceToken(Context context, String s) {
        // The token is stored before it is logged.
        SnsRepository.getInstance().setPushId(s);
        KLog.e(TAG, "onReceiveDeviceToken -> token = " + s);
    }
}
