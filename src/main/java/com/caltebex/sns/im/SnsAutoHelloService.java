/*
 * Runs a self-rescheduling loop on the main looper: each run of the shared Runnable posts the next
 * run 15 s ahead before requesting the user list, so a slow or failed request does not end the
 * cycle. A successful list pushes the next run further out in proportion to its size. Error code
 * 773 ends the loop and posts a stopping AutoChatEvent. startAutoHello must come first, because it
 * registers for events and sets the context that later rounds hand to SayMessageUtils.
 */
package com.caltebex.sns.im;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.event.AutoChatEvent;
import com.caltebex.sns.utils.SayMessageUtils;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The one-key auto greeting: while started, every 15 s (or once the previous round has been sent)
 * it asks the server for users to greet and sends each a saved recording and greeting text
 * (SayMessageUtils). The count of greeted users follows the AutoChatEvents those sends post.
 */
public class SnsAutoHelloService {
    private static final String TAG = "SNS--SnsAutoHelloService";
    private static final SnsAutoHelloService INSTANCE = new SnsAutoHelloService();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable round = this::getUserList;
    /**
     * True means idle. Every round and response checks it first, so a response that arrives after
     * stopAutoHello sends nothing.
     */
    private boolean stop = true;
    private int sendSuccessCount;
    private Context context;

    public static SnsAutoHelloService getInstance() {
        return INSTANCE;
    }

    public boolean isStop() {
        return stop;
    }

    public int getSendSuccessCount() {
        return sendSuccessCount;
    }

    public void startAutoHello(Context context) {
        KLog.i(TAG, "startAutoHello");
        // A call while a loop is already running returns here, so a second chain of rounds is
        // never posted.
        if (!stop) return;
        this.context = context.getApplicationContext();
        stop = false;
        sendSuccessCount = 0;
        // stopAutoHello does not unregister, so this check is what keeps a restart from
        // registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        handler.post(round);
    }

    public void stopAutoHello() {
        KLog.i(TAG, "stopAutoHello");
        stop = true;
        sendSuccessCount = 0;
        handler.removeCallbacks(round);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAutoChatEvent(AutoChatEvent event) {
        // Events are ignored while stopped and when they carry the stop flag, so the count stays 0
        // after stop even if a late event arrives.
        if (!stop && !event.isStop()) sendSuccessCount = event.getNumber();
    }

    private void getUserList() {
        if (stop) return;
        // Posted before the request, so the loop keeps going even if the response is an error or
        // never comes.
        handler.postDelayed(round, 15000);
        SnsRepository.getInstance().execute(SnsRepository.getInstance().getAutoHelloService().userList(System.currentTimeMillis()),
                new HttpCallBack<List<UserInfo>>() {
                    @Override
                    public void onSuccess(List<UserInfo> users) {
                        if (stop || users == null || users.isEmpty()) return;
                        List<String> ids = new ArrayList<>();
                        for (UserInfo u : users) ids.add(u.getUserId());
                        KLog.i(TAG, "自动打招呼用户数：" + ids.size());
                        new SayMessageUtils(context, ids).sayMessage();
                        // About 2.5 s per user; the next round waits until this one is sent.
                        handler.removeCallbacks(round);
                        // For example, with 4 users the next round runs 15000 + 2500 × 4 = 25000
                        // ms after this response.
                        handler.postDelayed(round, 15000 + 2500L * ids.size());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Code 773 ends the loop and tells listeners through a stopping
                        // AutoChatEvent. Any other error only shows its message and leaves the
                        // next round scheduled.
                        if (code == 773) {
                            stop = true;
                            handler.removeCallbacks(round);
                            EventBus.getDefault().post(new AutoChatEvent(0, true));
                        }
                        if (!TextUtils.isEmpty(msg)) ToastUtils.showLong(msg);
                    }
                });
    }
}
