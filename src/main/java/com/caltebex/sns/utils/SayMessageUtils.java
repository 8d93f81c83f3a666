/*
 * Sends each user in a list a randomly chosen recorded voice clip and then a randomly chosen
 * greeting text, in private conversations, on a background thread with pauses between sends.
 * sayMessage loads both pools from AutoRecordDao and returns early if either is null or empty, so
 * the send helpers can pick from non-empty lists. Each voice message the IM client reports as sent
 * is reported to the server by pushSendSuccessUser. If the auto-hello service is not stopped, that
 * report's success then posts an AutoChatEvent on EventBus. Text sends report nothing.
 */
package com.caltebex.sns.utils;

import android.content.Context;
import android.net.Uri;

import com.caltebex.sns.data.AutoRecordDao;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.model.RecordBean;
import com.caltebex.sns.event.AutoChatEvent;
import com.caltebex.sns.im.SnsAutoHelloService;
import com.google.gson.JsonObject;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.HQVoiceMessage;
import io.rong.message.TextMessage;

import java.util.List;
import java.util.Random;

import me.goldze.mvvmhabit.utils.KLog;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class SayMessageUtils {

    private final String TAG = "SNS--sayMessageUtils";
    private Context context;
    private List<String> targetUserIds;
    private List<RecordBean> sayHelloRecordList;//存放所有语音信息
    private List<String> sayHelloTxtList;//存放打招呼所有文本信息
    /**
     * Set in sayMessage before the thread starts and read by both send helpers, so they must not
     * run before sayMessage.
     */
    private Conversation.ConversationType conversationType;

    public SayMessageUtils(Context context, List<String> targetUserIds) {
        this.context = context;
        this.targetUserIds = targetUserIds;
    }

    public void sayMessage() {
        // Both pools are reloaded on every call, so clips or texts added since the last call are
        // included.
        sayHelloRecordList = AutoRecordDao.getInstance().getFilesAllName();
        KLog.i(TAG,"接收到自动打招呼语音："+(null == sayHelloRecordList ? 0 : sayHelloRecordList.size()));
        // Returning here starts no thread, so nothing is sent to any target.
        if (null == sayHelloRecordList || sayHelloRecordList.size() <= 0) {
            return;
        }
        sayHelloTxtList = AutoRecordDao.getInstance().getHelloTxtList(context);
        KLog.i(TAG,"接收到自动打招呼打招呼语："+(null == sayHelloTxtList ? 0 : sayHelloTxtList.size()));
        if(null== sayHelloTxtList|| sayHelloTxtList.size()  <= 0){
            return;
        }
        conversationType = Conversation.ConversationType.PRIVATE;
        // The loop sleeps, so it runs off the calling thread; n targets take at least n × 2.5
        // seconds, e.g. 4 targets take about 10 seconds plus send time.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < targetUserIds.size(); i++) {
                        //生成随机语音
                        sendHQVoiceMessage(targetUserIds.get(i));
                        try {
                            Thread.sleep(1500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        //生成打招呼随机文本
                        sendTextMessage(i);
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                }
            }
        }).start();
    }

    /**
     * 发送语音消息
     * @param targetUserId
     */
    private void sendHQVoiceMessage(String targetUserId) {
        SnsRepository.getInstance().postLog("一键打招呼ID:"+targetUserId);
        // nextInt(size) returns 0 to size-1; sayMessage has already ensured size is above zero,
        // which nextInt requires.
        int num = new Random().nextInt(sayHelloRecordList.size());
        RecordBean bean = sayHelloRecordList.get(num);
        Uri uri = Uri.parse("file://" + bean.getRecordPath());
        HQVoiceMessage hqVoiceMessage = HQVoiceMessage.obtain(uri, bean.getRecordDuration());

        // The extra marks the message as automatic and carries the clip's stored MD5 as "Sign".
        JsonObject jobj=new JsonObject();
        jobj.addProperty("action","auto");
        jobj.addProperty("Sign",bean.getRecordMd5());
        hqVoiceMessage.setExtra(jobj.toString());

        Message message = Message.obtain(targetUserId, conversationType, hqVoiceMessage);
        // Only onSuccess acts; progress, cancel, attach and error are ignored, so a failed send is
        // neither retried nor reported.
        RongIMClient.getInstance().sendMediaMessage(message, null, null, new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onSuccess(Message message) {
                // 上传告诉服务器已经发送成功一个
                pushSendSuccessUser(targetUserId);
            }

            @Override
            public void onProgress(Message message, int i) {

            }

            @Override
            public void onCanceled(Message message) {

            }

            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode e) {

            }
        });
    }

    /**
     * 发送文本消息
     * @param pos
     */
    private void sendTextMessage(int pos) {
        // A fresh Random is used, so the text choice is independent of the clip chosen for the
        // same user.
        int num = new Random().nextInt(sayHelloTxtList.size());
        TextMessage textMessage = TextMessage.obtain(sayHelloTxtList.get(num));
        Message message = Message.obtain(targetUserIds.get(pos), conversationType, textMessage);

        //是否自动
        JsonObject jobj=new JsonObject();
        jobj.addProperty("action","auto");
        // Here "Sign" is computed as the MD5 of the chosen text itself, not read from stored data.
        jobj.addProperty("Sign", MD5Util.md5(sayHelloTxtList.get(num)));
        textMessage.setExtra(jobj.toString());

        RongIMClient.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * 通知后台一次发送成功了一个信息
     */
    private void pushSendSuccessUser(String target_id) {
        // Runs once per successful voice send, with that message's target id.
        Call call = SnsRepository.getInstance().getAutoHelloService().sendReport2(target_id);
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                if (!SnsAutoHelloService.getInstance().isStop()) {
                    // The event carries the service's current success count plus one.
                    int ct = SnsAutoHelloService.getInstance().getSendSuccessCount() + 1;
                    AutoChatEvent event = new AutoChatEvent(ct, false);
                    EventBus.getDefault().post(event);
                }
                KLog.i(TAG,"自动打招呼成功");
            }
        });
    }
}
