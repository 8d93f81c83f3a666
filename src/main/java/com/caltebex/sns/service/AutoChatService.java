/*
 * Runs an automatic greeting loop in a service that can be started but not bound. On the first
 * start it copies voice recordings and greeting texts from the intent. A poll thread then requests
 * a user list every 15 s until onDestroy sets the destroyed flag. A non-empty response that
 * arrives while no batch is running starts a send thread. That thread sends each user a random
 * recording, if there are any, and then a random text, if there are any, both tagged with an auto
 * action and a sign. Each recording that is sent successfully is reported to the server, and a
 * successful report posts a running count on EventBus.
 */
package com.caltebex.sns.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.data.model.RecordBean;
import com.caltebex.sns.event.AutoChatEvent;
import com.caltebex.sns.utils.MD5Util;
import com.google.gson.JsonObject;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.HQVoiceMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * 模拟用户一键打招呼服务（自动打招呼）
 */
public class AutoChatService extends Service {

    private static final String TAG = "--AutoChatService";
    /**
     * Voice recordings to choose from. It is filled once from the first start intent and read by
     * every send thread.
     */
    private List<RecordBean> beanList = new ArrayList<>();
    /**
     * Count of successful reports. It is only changed under the service's monitor in
     * pushSendSuccessUser.
     */
    private int sendNumber = 0;
    private AlarmManager manager;
    private PendingIntent pi;
    /**
     * Holds the latest fetched users. getUserList replaces it before each request.
     */
    private List<UserInfo> list;
    private Thread pollThread;
    /**
     * Written on the main thread in onDestroy and read by the poll and send threads at the top of
     * their loops; volatile makes that write visible to them.
     */
    private volatile boolean destroyed;
    /**
     * Allows at most one send batch at a time. It is taken with compareAndSet when a batch starts
     * and cleared in that batch's finally block.
     */
    private final AtomicBoolean sending = new AtomicBoolean(false);

    public AutoChatService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only runs through start calls.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    private int anHour = 0;

    /**
     * The first call starts a background thread that runs until the service is destroyed; it fetches
     * the user list and then sleeps 15 s. The recording list and greeting texts are read from the intent only on the
     * first start.
     */
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        KLog.i(TAG, "自动打招呼：打招呼");
        if (isFirst) {
            if (beanList == null) {
                beanList = new ArrayList<>();
            }
            List<RecordBean> recordList = null;
            try {
                // A null intent or a missing extra makes the next line throw a
                // NullPointerException, and an empty list makes get(0) throw. Both are only
                // logged. In the empty case recordList stays non-null, so the addAll below adds
                // nothing.
                recordList = (List<RecordBean>) intent.getSerializableExtra("recordList");
                KLog.i(TAG, "录音文件MD5：" + recordList.get(0).getRecordMd5());
            } catch (Exception e) {
                KLog.e(TAG, e);
            }
            // Recordings are added only while beanList is still empty.
            if (recordList != null)
                if (beanList.size() <= 0)
                    beanList.addAll(recordList);
            try {
                if (sayHelloList == null || sayHelloList.size() <= 0)
                    sayHelloList = intent.getStringArrayListExtra("sayHelloList");
            } catch (Exception e) {
                KLog.i(TAG, e.fillInStackTrace());
            }
            // Cleared even when reading the extras failed, so later starts never read recordings
            // or texts again.
            isFirst = false;
        }
        // Repeated start commands reuse the existing poll thread instead of adding another one.
        if (pollThread == null) {
            pollThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (!destroyed) {
                        KLog.i(TAG, "后台执行任务");
                        getUserList();
                        try {
                            // An interrupt from onDestroy ends the thread here. If the interrupt
                            // lands elsewhere, the destroyed flag stops the loop at its next
                            // check.
                            Thread.sleep(15000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                }
            });
            pollThread.start();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private ArrayList<String> sayHelloList;
    private boolean isFirst = true;

    /**
     * 获取要打招呼的数据
     */
    private void getUserList() {
        // The field is replaced before each request. The send loop reads from a copy taken
        // before its thread starts.
        list = new ArrayList<>();
        Call call =
                SnsRepository.getInstance().getAutoHelloService().userList(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call, new HttpCallBack<List<UserInfo>>() {
            @Override
            public void onSuccess(List<UserInfo> userInfoList) {
                KLog.i(TAG, "用户列表空：");
                list.clear();
                Conversation.ConversationType mConversationType =
                        Conversation.ConversationType.PRIVATE;
                // The order of the checks matters. compareAndSet runs last, so a null or empty
                // response never takes the flag. If it ran first, an empty response would set
                // sending with no batch to clear it. A response that arrives while a batch is
                // still running is dropped.
                if (userInfoList != null && userInfoList.size() > 0 && sending.compareAndSet(false, true)) {
                    list.addAll(userInfoList);
                    final List<UserInfo> users = new ArrayList<>(list);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                            // Each user takes at least 2.5 s of sleeps. A batch of 10 users
                            // therefore lasts over 25 s, so the polls that complete in the
                            // meantime are skipped by the sending flag. onDestroy never interrupts
                            // this thread; it stops only at this loop check.
                            for (int i = 0; i < users.size() && !destroyed; i++) {
                                final String userId = users.get(i).getUserId();
                                final int uid = users.get(i).getId();
                                SnsRepository.getInstance().postLog("一键打招呼ID:" + userId + ",i:" + i);
                                Random rand = new Random();

                                if (beanList.size() > 0) {
                                    // nextInt(size) returns 0 to size-1; with 3 recordings it
                                    // picks 0, 1 or 2. The same index supplies the path, duration
                                    // and MD5 so that all three describe one recording.
                                    int randNum = rand.nextInt(beanList.size() - 0) + 0;
                                    HQVoiceMessage recordMessage =
                                            HQVoiceMessage.obtain(
                                                    Uri.parse("file://"
                                                            + beanList.get(randNum).getRecordPath()),
                                                    beanList.get(randNum).getRecordDuration());
                                    JsonObject child = new JsonObject();
                                    child.addProperty("action", "auto");
                                    // The sign is the stored MD5 of the chosen recording.
                                    child.addProperty("Sign", beanList.get(randNum).getRecordMd5());
                                    recordMessage.setExtra(child.toString());
                                    Message userMessage =
                                            Message.obtain(userId, mConversationType, recordMessage);
                                    // Only a successful send does anything: it reports the numeric
                                    // id, not the conversation target id. Errors and cancels are
                                    // ignored, so failed sends are never counted.
                                    RongIMClient.getInstance().sendMediaMessage(userMessage, null, null,
                                            new IRongCallback.ISendMediaMessageCallback() {
                                                @Override
                                                public void onAttached(Message message) {
                                                }

                                                @Override
                                                public void onSuccess(Message message) {
                                                    pushSendSuccessUser(uid);
                                                }

                                                @Override
                                                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                                }

                                                @Override
                                                public void onProgress(Message message, int i) {
                                                }

                                                @Override
                                                public void onCanceled(Message message) {
                                                }
                                            });
                                }
                                try {
                                    // Puts a 1.5 s gap between the voice and the text message. An
                                    // interrupt here is only logged, and the loop goes on.
                                    Thread.sleep(1500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                if (sayHelloList != null && sayHelloList.size() > 0) {
                                    // The text is picked independently of the recording index.
                                    int text = rand.nextInt(sayHelloList.size() - 0) + 0;
                                    TextMessage myTextMessage = TextMessage.obtain(sayHelloList.get(text));
                                    Message userMessage =
                                            Message.obtain(userId, mConversationType, myTextMessage);
                                    JsonObject textChild = new JsonObject();
                                    textChild.addProperty("action", "auto");
                                    // The sign is the MD5Util digest of the chosen greeting text.
                                    textChild.addProperty("Sign", MD5Util.md5(sayHelloList.get(text)));
                                    myTextMessage.setExtra(textChild.toString());
                                    // The result of the text send is ignored, and text messages
                                    // never trigger a report.
                                    RongIMClient.getInstance().sendMessage(userMessage, null, null,
                                            new IRongCallback.ISendMessageCallback() {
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
                                try {
                                    // Waits 1 s before moving on to the next user.
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            } finally {
                                // Runs even when an exception ends the batch early, so later polls
                                // can still start a new batch.
                                sending.set(false);
                            }
                        }
                    }).start();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Only code 773 posts an event, carrying count 0 and the flag set. Any non-empty
                // message is also shown as a toast.
                if (code == 773) {
                    EventBus.getDefault().post(new AutoChatEvent(0, true));
                }
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showLong(msg);
                }
            }
        });
    }

    /**
     * 回调服务器接口，上报数据
     */
    private void pushSendSuccessUser(int id) {
        Call call =
                SnsRepository.getInstance().getAutoHelloService().sendReport(id);
        // Only success is handled here; a failed report leaves the count unchanged.
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean userInfo) {
                int number;
                // The new value is taken inside the lock, so each success posts a distinct count;
                // three reports post 1, 2 and 3.
                synchronized (AutoChatService.this) {
                    number = ++sendNumber;
                }
                EventBus.getDefault().post(new AutoChatEvent(number, false));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is set before the interrupt, so the poll thread stops either in its sleep or at
        // its next loop check.
        destroyed = true;
        if (pollThread != null) {
            pollThread.interrupt();
        }
        sendNumber = 0;
        // The alarm is cancelled only when both the manager and the intent are set.
        if (manager != null && pi != null) {
            manager.cancel(pi);
        }
    }
}
