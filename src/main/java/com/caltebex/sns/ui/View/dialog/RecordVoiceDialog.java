/*
 * Shows a dialog that records a WAV voice greeting of 5 to 45 seconds, or picks a saved one, plays
 * it back with a progress ring and sends it as a voice message to every user returned by a
 * user-list request. onCreate loads that list into two parallel lists and sets up the recorder,
 * whose result callback stores the clip path. Choosing a saved clip, or receiving a sticky
 * SelectRecordEvent, also sets the path and length. Submitting starts a background thread that
 * sends one message per user, one second apart. The send callbacks count results; once every
 * loaded user has one, a report goes out and the dialog closes, which also undoes the EventBus
 * registration made in onCreate.
 */
package com.caltebex.sns.ui.View.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.data.model.RecordBean;
import com.caltebex.sns.event.SelectRecordEvent;
import com.caltebex.sns.ui.View.CircularProgressView;
import com.caltebex.sns.ui.View.dialog.selectRecord.SelectRecordDialog;
import com.caltebex.sns.ui.me.record.MyRecordActivity;
import com.caltebex.sns.utils.MD5Util;
import com.google.gson.JsonObject;
import com.luck.picture.lib.thread.PictureThreadUtils;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.HQVoiceMessage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * A single click listener serves every button, and onClick picks the action by view id; recording
 * state, playback state and send counters all live in fields shared across those actions.
 */
public class RecordVoiceDialog extends Dialog implements View.OnClickListener {
    /**
     * Clip length in whole seconds, set by the chronometer tick, by picking a saved clip or by the
     * sticky event; it becomes the playback ring's maximum and the duration sent with each
     * message.
     */
    private int intTime = 0;
    private TextView tvTitle, tvNotice, tvSubmit, tvCancel;
    private LinearLayout layoutRecord, layoutInfo, ll_loading, ll_my_record;
    private ImageView ivRecord;
    private Chronometer c_timer;
    private static final String TAG = "SNS--RecordVoiceDialog";
    private CircularProgressView cpv_progress, cpv_voice_progress;
    private ImageView ivPlay;
    /**
     * recordPath is the folder scanned for saved clips; strFilePath is the clip that is played and
     * sent, and it stays null until the recorder reports a file or a clip is chosen.
     */
    private String recordPath, strFilePath;
    private MediaPlayer mPlayer;
    private List<RecordBean> beanList;
    private Context context;
    /**
     * Recorder singleton, configured in onCreate (format, output folder, result listener) before
     * the record button can start it.
     */
    final RecordManager recordManager = RecordManager.getInstance();

    private Timer timer;
    private TimerTask timerTask;

    /**
     * Filled together with uidList, so the same index refers to the same user in both; the send
     * loop depends on this pairing.
     */
    private List<String> userIDList;
    /**
     * True means the next tap on the play button starts playback; false means it stops and resets.
     */
    private boolean isPlayer = true;
    /**
     * Send results counted by the message callbacks; their sum is compared with intOnlineNum to
     * detect that the batch is finished.
     */
    int intSuccess = 0, intError = 0;
    /**
     * intPlayerProgress holds the seconds counted by the playback ticker; intOnlineNum holds the
     * number of users the list request added.
     */
    private int intPlayerProgress, intOnlineNum;
    /**
     * Created on the thread that builds the dialog; it runs the playback ticker and cancels it
     * through removeCallbacks.
     */
    private Handler handler = new Handler();
    private List<Integer> uidList;
    /**
     * Comma-terminated id lists for the final report; for example, if uids 7 and 9 succeed,
     * successUserId becomes "7,9,".
     */
    private String successUserId = "", failUserId = "";
    private LinearLayout llSelect;

    /**
     * The playback progress ticker adds one second per run and schedules itself again every 1000
     * ms. It only stops when it is removed on completion or when the user stops playback or resets.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //每次应该更新的进度,定时器执行之间
            intPlayerProgress++;
            KLog.i(TAG, "TAGrun: " + intPlayerProgress);
            // Because the ring's maximum is the clip length in seconds, one step per second fills
            // it by the end of the clip.
            cpv_progress.setProgress(intPlayerProgress);
            //定时器1000毫秒后再次执行
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * The context is kept so the dialog can open MyRecordActivity and the child dialogs.
     */
    public RecordVoiceDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The lists are created before getUserList, whose asynchronous callback adds to them and
     * writes to views found by initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_record_voice);
        // A ColorDrawable with value 0 is fully transparent, so only the layout's own background
        // shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The dialog can't be dismissed by a tap outside it.
        setCanceledOnTouchOutside(false);
        EventBus.getDefault().register(this);
        initView();
        mPlayer = new MediaPlayer();
        userIDList = new ArrayList<>();
        beanList = new ArrayList<>();
        uidList = new ArrayList<>();
        getUserList();
        // Saved clips are looked up in a subfolder named after the current user's id on external
        // storage.
        recordPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/XinPan/Record/" + SnsRepository.getInstance().getId() + "/";
        recordManager.init(SnsApplication.getInstance(), false);
        // WAV output matches the ".wav" suffix that getFilesAllName strips from display names.
        recordManager.changeFormat(RecordConfig.RecordFormat.WAV);
        ivRecord.setOnClickListener(this);
        c_timer.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        ivPlay.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        ll_my_record.setOnClickListener(this);
        // New recordings are written here, not to recordPath, so the saved-clip list only shows
        // files in recordPath.
        String recordDir = String.format(Locale.getDefault(),
                "%s/Record/com.zlw.main/", Environment.getExternalStorageDirectory().getAbsolutePath());
        recordManager.changeRecordDir(recordDir);
        // The recorder reports the finished file here after stop(); submit refuses to send until
        // this path is set.
        recordManager.setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File result) {
                strFilePath = result.getAbsolutePath();
                if (TextUtils.isEmpty(strFilePath)) {
                    KLog.i(TAG, "录音文件保存失败，请重试");
                    ToastUtils.showLong("录音文件保存失败，请重试");
                }
                KLog.i(TAG, "录音文件地址：" + result.getAbsolutePath());
            }
        });
    }

    /**
     * 获取最新进入的用户
     */
    private void getUserList() {
        // The request passes the current time in milliseconds.
        Call call = SnsRepository.getInstance().getUserListService().unSendMesgUserList(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call, new HttpCallBack<List<UserInfo>>() {
            @Override
            public void onSuccess(List<UserInfo> data) {
                // With a null or empty list the loading view stays visible and the count stays 0,
                // yet the title below is still updated.
                if (data != null && data.size() > 0) {
                    ll_loading.setVisibility(View.GONE);
                    for (int i = 0, m = data.size(); i < m; i++) {
                        // intOnlineNum grows by one for each user and is never reset, so it equals
                        // the number of users added to the lists.
                        intOnlineNum = intOnlineNum + 1;
                        userIDList.add(data.get(i).getUserId());
                        uidList.add(data.get(i).getId());
                        KLog.i(TAG, "一键打招呼uid:" + data.get(i).getId());
                    }
                }
                tvTitle.setText("同时向最新进入的" + intOnlineNum + "个用户打招呼\n请录制或选择打招呼语音");
            }

            // A failed list request shows the server message and closes the dialog.
            @Override
            public void onError(int errorCode, String errorMessage) {
                ToastUtils.showLong(errorMessage);
                KLog.i(TAG, errorMessage);
                dismiss();
            }
        });
    }

    /**
     * Must run after setContentView, because findViewById searches the layout set there.
     */
    private void initView() {
        layoutRecord = findViewById(R.id.layoutRecord);
        layoutInfo = findViewById(R.id.layoutInfo);
        ll_my_record = findViewById(R.id.ll_my_record);
        ivRecord = findViewById(R.id.ivRecord);
        tvTitle = findViewById(R.id.tvTitle);
        c_timer = findViewById(R.id.c_timer);
        tvNotice = findViewById(R.id.tvNotice);
        ivPlay = findViewById(R.id.ivPlay);
        tvCancel = findViewById(R.id.tvCancel);
        tvSubmit = findViewById(R.id.tvSubmit);
        cpv_progress = findViewById(R.id.cpv_progress);
        cpv_voice_progress = findViewById(R.id.cpv_voice_progress);
        ll_loading = findViewById(R.id.ll_loading);
        llSelect = findViewById(R.id.ll_select);
    }

    @Override
    public void onClick(View v) {
        // Each click is reported to the tracker before the action runs.
        Tracker.onClick(v);
        switch (v.getId()) {
            // Starts recording and a chronometer from zero, and swaps the record and saved-clip
            // buttons for the running timer.
            case R.id.ivRecord:
                intTime = 0;
                tvNotice.setText("点击图标停止录制");
                recordManager.start();
                ivRecord.setVisibility(View.GONE);
                ll_my_record.setVisibility(View.GONE);
                c_timer.setVisibility(View.VISIBLE);
                c_timer.setBase(SystemClock.elapsedRealtime());
                c_timer.start();
                c_timer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                    @Override
                    public void onChronometerTick(Chronometer chronometer) {
                        // 计时文本为"分:秒"，取秒数
                        String[] times = chronometer.getText().toString().split(":");
                        // Only the seconds field is read, so the 45-second cap below stops
                        // recording before the minutes field would change.
                        intTime = Integer.parseInt(times[1]);
                        cpv_voice_progress.setProgress(intTime);
                        // For example, a tick showing "00:04" gives 4 and paints the ring red,
                        // while "00:05" gives 5 and turns it green, the same 5-second minimum the
                        // timer tap checks.
                        if (intTime < 5) {
                            cpv_voice_progress.setProgColor(R.color.red);
                        } else {
                            cpv_voice_progress.setProgColor(R.color.color_5AC391);
                        }
                        // At 45 seconds recording stops on its own: the info panel is shown, the
                        // ring maximum is set, and stopping the chronometer ends further ticks.
                        if (intTime >= 45) {
                            PictureThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    llSelect.setVisibility(View.GONE);
                                    layoutInfo.setVisibility(View.VISIBLE);
                                }
                            });
                            cpv_progress.setMaxProgress(intTime);
                            c_timer.stop();
                            recordManager.stop();
                        }
                    }
                });
                break;
            // Tapping the running timer ends recording early, but only after 5 seconds; before
            // that a toast appears and recording continues.
            case R.id.c_timer:
                if (intTime < 5) {
                    ToastUtils.showLong("录音时间长度为5秒-45秒");
                } else {
                    c_timer.stop();
                    llSelect.setVisibility(View.GONE);
                    layoutInfo.setVisibility(View.VISIBLE);
                    cpv_voice_progress.setProgress(0);
                    tvNotice.setText("点击图标进行录制");
                    // The ring maximum equals the clip seconds so the once-per-second ticker fills
                    // it exactly.
                    cpv_progress.setMaxProgress(intTime);
                    recordManager.stop();
                }
                break;
            // This returns the dialog to the recording state. It stops playback and its progress
            // ticker, clears the progress, shows the record button again and hides the info panel.
            case R.id.tvCancel:
                KLog.i(TAG, "重置录音");
                intPlayerProgress = 0;
                cpv_progress.setProgress(0);
                isPlayer = true;
                mPlayer.stop();
                handler.removeCallbacks(runnable);
                ivPlay.setImageResource(R.mipmap.ic_play);
                ivRecord.setVisibility(View.VISIBLE);
                c_timer.setVisibility(View.GONE);
                llSelect.setVisibility(View.VISIBLE);
                layoutInfo.setVisibility(View.GONE);
                tvTitle.setText("同时向最新进入的" + intOnlineNum + "个用户打招呼\n请录制打招呼语音");
                break;
            // Sending requires at least one loaded user and a clip path; the button is then
            // disabled, which blocks a second batch.
            case R.id.tvSubmit:
                if (userIDList.size() <= 0) {
                    ToastUtils.showLong("暂无用户在线，请稍后重试");
                    return;
                }
                if (TextUtils.isEmpty(strFilePath)) {
                    KLog.i(TAG, "文件路径为空，请检查录音文件是否存在");
                    ToastUtils.showLong("文件路径为空，请检查录音文件是否存在");
                    return;
                }
                tvSubmit.setText("发送中");
                tvSubmit.setEnabled(false);
                // The file path becomes a file-scheme Uri for the voice message, while the File
                // itself is used for the MD5.
                Uri uri = Uri.parse("file://" + strFilePath);
                File file = new File(strFilePath);
                // The MD5 is worked out on the UI thread once and reused in every message's extra.
                String strMD5 = MD5Util.getFileMD5(file);
                KLog.i(TAG, "录音MD5：" + strMD5);
                // Copied into a local so the send thread uses the length as it was at submit time.
                int voiceTime = intTime;
                Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Each pass sends to userIDList[i] and logs uidList[i], relying on both
                        // lists having the same order and size.
                        for (int i = 0; i < userIDList.size(); i++) {
                            final String userId = userIDList.get(i);
                            final int uid = uidList.get(i);
                            KLog.i(TAG, "一键打招呼uid:" + uid);
                            // Each send attempt is logged to the server with the user id and loop
                            // index.
                            SnsRepository.getInstance().postLog("一键打招呼ID:" + userId + ",i:" + i);
                            HQVoiceMessage voiceMessage = HQVoiceMessage.obtain(uri, voiceTime);
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("action", "oneKey");
                            jsonObject.addProperty("Sign", strMD5);
                            // The extra is a JSON object with "action" set to "oneKey" and "Sign"
                            // set to the clip's MD5.
                            voiceMessage.setExtra(jsonObject.toString());
                            // Each message goes to a private conversation with that user.
                            Message message = Message.obtain(userId, conversationType, voiceMessage);
                            // Sending is asynchronous; the callbacks can arrive on another thread
                            // after the loop has moved on.
                            RongIMClient.getInstance().sendMediaMessage(message, null, null, new IRongCallback.ISendMediaMessageCallback() {
                                @Override
                                public void onAttached(Message message) {

                                }

                                @Override
                                public void onSuccess(Message message) {
                                    // Counters and id strings are changed on the callback thread;
                                    // only the view work is posted to the UI thread.
                                    intSuccess = intSuccess + 1;
                                    successUserId = successUserId + uid + ",";
                                    PictureThreadUtils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            tvTitle.setText("消息发送成功:" + intSuccess + ",失败:" + intError);
                                            // The batch ends when results equal the number of
                                            // loaded users; for example, with 3 users, 2 successes
                                            // and 1 failure give 3, so the report is sent and the
                                            // dialog closes.
                                            if (intSuccess + intError == intOnlineNum) {
                                                // The report carries both comma-terminated id lists;
                                                // its reply is only logged.
                                                Call call = SnsRepository.getInstance().getUserListService().batChatReport(successUserId, failUserId);
                                                SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Boolean>() {
                                                    @Override
                                                    public void onSuccess(Boolean data) {
                                                        KLog.i(TAG, "一键打招呼成功:" + successUserId + "一键打招呼失败：" + failUserId);
                                                    }
                                                });
                                                ToastUtils.showLong("发送完成");
                                                dismiss();
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onError(Message message, RongIMClient.ErrorCode e) {
                                    // Mirrors the success path, but adds the uid to the failure
                                    // list.
                                    intError = intError + 1;
                                    failUserId = failUserId + uid + ",";
                                    PictureThreadUtils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            tvTitle.setText("消息发送成功:" + intSuccess + ",失败:" + intError);
                                            if (intSuccess + intError == intOnlineNum) {
                                                Call call = SnsRepository.getInstance().getUserListService().batChatReport(successUserId, failUserId);
                                                SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Boolean>() {
                                                    @Override
                                                    public void onSuccess(Boolean data) {
                                                        KLog.i(TAG, "一键打招呼成功:" + successUserId + "一键打招呼失败：" + failUserId);
                                                    }
                                                });
                                                ToastUtils.showLong("发送完成");
                                                dismiss();
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onCanceled(Message message) {

                                }

                                @Override
                                public void onProgress(Message message, int i) {

                                }
                            });
                            try {
                                // A one-second pause after each send, so N users take about N
                                // seconds; an interrupt is printed and the loop goes on.
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                thread.start();
                break;
            case R.id.ivPlay:
                // Starting builds a new MediaPlayer each time, prepares it synchronously and
                // starts the ticker one second later so its first step matches one second of
                // audio.
                if (isPlayer) {
                    isPlayer = false;
                    ivPlay.setImageResource(R.mipmap.icon_stop);
                    try {
                        mPlayer = new MediaPlayer();
                        if (null != strFilePath) {
                            mPlayer.setDataSource(strFilePath);
                        }
                        // On completion only the ticker is removed; isPlayer stays false, so the
                        // next tap runs the stop branch that resets the icon and ring.
                        mPlayer.setOnCompletionListener(listener);
                        //播放准备
                        mPlayer.prepare();
                        //开始播放
                        mPlayer.start();
                        //延迟启动进度更新
                        handler.postDelayed(runnable, 1000);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Stopping resets the progress, the icon and the toggle, and cancels the
                    // pending ticker.
                    ivPlay.setImageResource(R.mipmap.ic_play);
                    intPlayerProgress = 0;
                    cpv_progress.setProgress(0);
                    isPlayer = true;
                    mPlayer.stop();
                    handler.removeCallbacks(runnable);
                }
                break;
            // Rebuilds the saved-clip list from recordPath, then either offers to open
            // MyRecordActivity when it is empty or shows a picker.
            case R.id.ll_my_record:
                if (beanList != null) {
                    beanList.clear();
                }
                // getFilesAllName returns null when the folder can't be listed, so the list stays
                // empty and the prompt is shown.
                if (getFilesAllName(recordPath) != null) {
                    beanList.addAll(getFilesAllName(recordPath));
                }
                if (beanList.size() <= 0) {
                    CommonDialog commonDialog = new CommonDialog(context, "录音选择", "暂无录音文件，是否前往添加");
                    commonDialog.isShowCancel();
                    commonDialog.setOnClickOk(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tracker.onClick(v);
                            Intent intent = new Intent(context, MyRecordActivity.class);
                            context.startActivity(intent);
                            commonDialog.dismiss();
                        }
                    });
                    commonDialog.show();
                } else {
                    SelectRecordDialog dialog = new SelectRecordDialog(context, beanList);
                    dialog.setOnSelectRecordPositon(new SelectRecordDialog.OnSelectRecordPositon() {
                        @Override
                        public void selectPosition(int position) {
                            // The chosen clip supplies the length and path, and the view switches
                            // to the playback panel.
                            intTime = beanList.get(position).getRecordDuration();
                            strFilePath = beanList.get(position).getRecordPath();
                            llSelect.setVisibility(View.GONE);
                            layoutInfo.setVisibility(View.VISIBLE);
                            cpv_progress.setMaxProgress(intTime);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                break;
        }
    }

    @Override
    public void dismiss() {
        // Balances the registration in onCreate; the load error and the end of a batch both close
        // through here.
        EventBus.getDefault().unregister(this);
        super.dismiss();
    }

    /**
     * Completion only stops the ticker; getDuration is in milliseconds and is logged.
     */
    MediaPlayer.OnCompletionListener listener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(final MediaPlayer mp) {
            handler.removeCallbacks(runnable);
            KLog.i(TAG, "语音进度：" + mp.getDuration());
            mp.getDuration();
        }
    };


    /**
     * Sticky delivery means a SelectRecordEvent posted before register() is still delivered; it is
     * handled on the main thread and shows the playback panel with that clip.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(SelectRecordEvent event) {
        intTime = event.getRecordBean().getRecordDuration();
        strFilePath = event.getRecordBean().getRecordPath();
        layoutRecord.setVisibility(View.GONE);
        ll_my_record.setVisibility(View.GONE);
        layoutInfo.setVisibility(View.VISIBLE);
        cpv_progress.setMaxProgress(intTime);
    }

    /**
     * 读取目录下的录音文件，生成录音列表
     */
    public static List<RecordBean> getFilesAllName(String path) {
        // Every entry in the folder gets a MediaPlayer just to read its duration; a prepare
        // failure is printed and the entry is still added.
        File file = new File(path);
        File[] files = file.listFiles();
        // listFiles gives null when the path is missing or not a folder, and the method then
        // returns null instead of an empty list.
        if (files == null) {
            KLog.i(TAG, "空目录");
            return null;
        }
        List<RecordBean> beanList = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            MediaPlayer player = new MediaPlayer();
            try {
                player.setDataSource(files[i].getAbsolutePath());
                player.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            RecordBean bean = new RecordBean();
            // The display name is the part before ".wav", for example "hello.wav" becomes "hello";
            // a name without ".wav" is kept whole.
            int wavIndex = files[i].getName().indexOf(".wav");
            bean.setRecordName(wavIndex >= 0 ? files[i].getName().substring(0, wavIndex) : files[i].getName());
            bean.setRecordPath(files[i].getAbsolutePath());
            // Integer division drops partial seconds; for example, 12480 ms becomes 12.
            bean.setRecordDuration(player.getDuration() / 1000);
            beanList.add(bean);
            KLog.i(TAG, "录音文件名称：" + files[i].getName());
            KLog.i(TAG, "录音文件路径：" + files[i].getAbsolutePath());
            KLog.i(TAG, "录音文件时长: " + player.getDuration() / 1000);
            // The MD5 here is only logged; the send path computes its own.
            KLog.i(TAG, "录音文件MD5：" + MD5Util.getFileMD5(files[i]));
            // Each player is released once its duration has been read.
            player.release();
        }
        return beanList;
    }
}
