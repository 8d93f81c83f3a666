/*
 * Records a voice signature of at least five seconds, lets the user play it back, re-record it or
 * upload it, and shows sample sentences to read aloud. A single image button drives the flow. Its
 * current icon is read back as the recording state, soundRecording acts on that state, and setIcon
 * moves the icon on, so the icon carries the state between clicks. Chronometer ticks keep a
 * running count of seconds for the minimum-length check. Each finished take is renamed to one
 * fixed WAV path per user, which playback, deletion and upload all share. Saving fetches an upload
 * credential, uploads that file and then sends the uploaded file name to the user service.
 */
package com.caltebex.sns.ui.me;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltebex.sns.R;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.cos.CosUploadUtils;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.CosCredential;
import com.caltebex.sns.data.http.model.VoiceSignatureBean;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.data.http.model.ApiBean;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

public class VoiceSignatureActivity extends BaseActivity {
    private final String TAG = "SNS--VoiceSignatureActivity";

    /**
     * ButterKnife.bind in onCreate fills these fields through the generated binding class, so they
     * are null before that call and cannot be private.
     */
    @BindView(R.id.iv_voice_bg)
    ImageView ivVoiceBg;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.ll_voice_bt)
    LinearLayout llVoiceBt;

    @BindView(R.id.ll_voice_restart)
    LinearLayout llVoiceRestart;
    @BindView(R.id.ll_voice_save)
    LinearLayout llVoiceSave;
    @BindView(R.id.tv_replace_content)
    TextView tvReplaceContent;
    @BindView(R.id.tv_for_example_content)
    TextView tvForExampleContent;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.c_timer)
    Chronometer cTimer;

    /**
     * A fresh instance replaces this on each playback, and onDestroy releases it.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Elapsed recording seconds. Every chronometer tick rebuilds it from the displayed text,
     * clearVoice resets it to 0, and soundRecording rejects takes under 5.
     */
    private int intTime=0;
    private int uid;
    private String filePath;//录音文件目录
    /**
     * Fixed target path (filePath plus VoiceSignature.wav). The recorder's output is renamed onto
     * it, and playback, deletion and upload all read it.
     */
    private String strRecordFilePath;
    /**
     * Sample sentences from the server; stays null until getExampleList receives a non-empty list.
     */
    private List<String> forExampleList;
    /**
     * Pulse on the background image. A new one is created at each recording start and cancelled on
     * stop or on permission refusal.
     */
    private AnimatorSet animatorSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding must come before initData, because initData uses the bound chronometer and text
        // views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_signature);
        ButterKnife.bind(this);
        initTitle("录制签名");
        initData();
    }

    private void initData() {
        // The tick listener is attached only once, here; from then on it keeps intTime in step
        // whenever the chronometer runs.
        cTimer.setOnChronometerTickListener(chronometerTickListener);
        initRecordView();
        getExampleList();
    }

    /**
     * Fetches the sample texts, passing the current time in milliseconds, and shows the first one.
     * A null or empty list only dismisses the loading view and leaves the displayed text as it
     * was.
     */
    private void getExampleList() {
        showLoading();
        Call<ApiBean<VoiceSignatureBean>> call = SnsRepository.getInstance().getUserService().getTextList(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<VoiceSignatureBean>() {
            @Override
            public void onSuccess(VoiceSignatureBean data) {
                dismissLoading();
                if (data.getTexts() == null || data.getTexts().size() <= 0) {
                    return;
                }
                forExampleList = data.getTexts();
                tvForExampleContent.setText(forExampleList.get(0));
            }
        });
    }

    /**
     * Cycles to the next sample: finds the first entry containing the displayed text and shows the
     * entry after it, wrapping from last to first. With A, B, C and C shown, i = 2 equals size -
     * 1, so A comes next. If the placeholder text asking for a refresh is shown, the list is
     * fetched again instead.
     */
    public void replaceContent(View view) {
        String str = tvForExampleContent.getText().toString();
        if (str.contains("暂时获取不到内容，请点击换一句刷新")) {
            getExampleList();
            return;
        }
        for (int i = 0; i < forExampleList.size(); i++) {
            if (forExampleList.get(i).contains(str)) {
                if (i == forExampleList.size() - 1) {
                    tvForExampleContent.setText(forExampleList.get(0));
                } else {
                    tvForExampleContent.setText(forExampleList.get(i + 1));
                }
                break;
            }
        }
    }

    //0 没开始录音，1正在录音，2录音完成，3正在播放
    private int recordingState=0;

    /**
     * Click handler for the main button. Clicks go idle, recording, stopped with play icon,
     * playing with pause icon, then back to stopped, because setIcon maps each state read in the
     * switch to the next state's icon.
     */
    public void soundRecording(View view) {

        switch (getRecordingState()) {
            case 0:
                // Recording starts only after permission is granted, but the icon and the timer
                // views change at once and are put back if permission is refused.
                startRecordAnimation();
                setIcon();
                tvTip.setVisibility(View.GONE);
                cTimer.setVisibility(View.VISIBLE);
                startRecord();
                break;
            case 1:
                // The chronometer, the recorder and the pulse are all stopped before the length
                // check, so a too-short take leaves nothing running.
                cTimer.stop();
                recordManager.stop();
                animatorSet.cancel();
                if (intTime < 5) {
                    // Under five seconds: the icon goes back to idle, the timer and count are
                    // reset and the file is removed.
                    resetIcon();
                    tvTip.setVisibility(View.VISIBLE);
                    cTimer.setVisibility(View.GONE);
                    clearVoice();
                    // The deletion is posted 500 ms later on the main thread rather than run
                    // inline right after the recorder's stop call.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            deleteRecording(strRecordFilePath);
                        }
                    }, 500);
                    ToastUtils.showLong("为了更好的展示自己，请录制至少五秒钟的签名哦！");
                    return;
                }
                // Long enough: the play icon appears, along with the re-record and save buttons.
                setIcon();
                llVoiceRestart.setVisibility(View.VISIBLE);
                llVoiceSave.setVisibility(View.VISIBLE);
                break;
            case 2:
                setIcon();
                // A new player is created for each playback, and the previous one released.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                mediaPlayer = new MediaPlayer();
                try {
                    if (strRecordFilePath != null) {
                        mediaPlayer.setDataSource(strRecordFilePath);
                    }
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (IOException e) {
                    e.printStackTrace();
                    getRecordingState();
                    setIcon();
                }
                //播放结束监听
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Reading the state first matters here. The icon is still the pause icon,
                        // so state 3 is stored and setIcon turns it back to the play icon.
                        getRecordingState();
                        setIcon();
                    }
                });
                break;
            case 3:
                // Pressing during playback stops it and shows the play icon, so the next click
                // reads state 2 and plays again.
                setIcon();
                mediaPlayer.stop();
                break;
            default:
                break;
        }
    }

    /**
     * Pulses the background between 100% and 95% scale every 500 ms, repeating until animatorSet
     * is cancelled.
     */
    private void startRecordAnimation() {
        animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(ivVoiceBg, "scaleX", 1f, .95f,1f);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(ivVoiceBg, "scaleY", 1f, .95f, 1f);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet.setDuration(500);
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.start();
    }

    /**
     * Returns to the idle layout: stops playback, deletes the stored file, hides restart and save,
     * resets the count and timer base, and shows the tip again.
     */
    public void rerecording(View view) {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        resetIcon();
        deleteRecording(strRecordFilePath);
        llVoiceRestart.setVisibility(View.GONE);
        llVoiceSave.setVisibility(View.GONE);
        clearVoice();
        tvTip.setVisibility(View.VISIBLE);
        cTimer.setVisibility(View.GONE);
    }


    /**
     * Upload chain: a credential request for a voice WAV, then the upload of strRecordFilePath,
     * then on the COMPLETED transfer state a request storing the uploaded name on the user, then
     * finish. Errors from the credential request or the final request, and failed, cancelled or
     * unknown transfer states, show a toast and keep the activity open.
     */
    public void save(View view) {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        //获取上传凭证
        Call<ApiBean<CosCredential>> call = SnsRepository.getInstance().getCosService().getCredential("voice", "wav");
        SnsRepository.getInstance().execute(call, new HttpCallBack<CosCredential>() {
            @Override
            public void onSuccess(CosCredential data) {
                try {
                    CosUploadUtils.upload(data, strRecordFilePath, VoiceSignatureActivity.this, new CosXmlProgressListener() {
                        @Override
                        public void onProgress(long complete, long target) {
                            KLog.i(TAG, "CosCredential=" + complete + "," + target);
                        }
                    }, new CosXmlResultListener() {
                        @Override
                        public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                        }

                        @Override
                        public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                        }
                    }, new TransferStateListener() {
                        @Override
                        public void onStateChanged(TransferState state) {
                            KLog.i(TAG, "upload:" + strRecordFilePath + ",state=" + state);
                            if (state == TransferState.FAILED) {
                                ToastUtils.showShort("上传失败");
                            } else if (state == TransferState.CANCELED) {
                                ToastUtils.showShort("取消上传");
                            } else if (state == TransferState.UNKNOWN) {
                                ToastUtils.showShort("未知错误");
                            } else if (state == TransferState.IN_PROGRESS) {
                                ToastUtils.showShort("上传中...");
                            } else if (state == TransferState.COMPLETED) {
                                // The name from the credential response, not the local path, is
                                // what gets stored for the user.
                                Call<ApiBean<Object>> call = SnsRepository.getInstance().getUserService().modifyVoiceMessageUrl(data.getUploadFileName());
                                SnsRepository.getInstance().execute(call, new HttpCallBack<Object>() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        ToastUtils.showShort("上传成功");
                                        finish();
                                    }
                                    @Override
                                    public void onError(int code, String msg) {
                                        ToastUtils.showShort("上传失败");
                                    }
                                });
                            }
                        }
                    });
                } catch (Exception e) {
                    Log.e("test--", String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShort("上传失败");
            }
        });

    }

    /**
     * Sets up the per-user directory and the recorder, with WAV output written under filePath.
     * This must run before any recording, because the listener registered here moves each finished
     * take onto strRecordFilePath.
     */
    private void initRecordView() {
        uid = SnsRepository.getInstance().getId();
        filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/XinPan/VoiceSignature/" + uid + "/";
        strRecordFilePath = fileIsExists();
        mediaPlayer = new MediaPlayer();
        recordManager.init(SnsApplication.getInstance(), false);
        //录音格式设置为WAV
        recordManager.changeFormat(RecordConfig.RecordFormat.WAV);
        String recordDir = String.format(Locale.getDefault(), "%s/", filePath);
        //设置录音保存路径
        recordManager.changeRecordDir(recordDir);
        recordManager.setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File result) {
                final File croppedFile = new File(result.getAbsolutePath());
                KLog.i(TAG, "录音文件地址最新：" + strRecordFilePath);
                // Whatever name the recorder gave the take, it is moved onto the fixed path that
                // the rest of the activity uses.
                croppedFile.renameTo(new File(strRecordFilePath));
                KLog.i(TAG, "录音文件地址：" + result.getAbsolutePath());
            }
        });
    }

    /**
     * Recorder instance obtained when the activity is constructed; initRecordView configures it
     * before use.
     */
    final RecordManager recordManager = RecordManager.getInstance();
    /**
     * Only appends the fixed file name to filePath; no file-system check is made.
     */
    private String fileIsExists() {
        return filePath + "VoiceSignature.wav";
    }

    /**
     * Requests microphone and storage permission; RxPermissions emits one Boolean that is true
     * only if both are granted. Recording starts only then. On refusal, the icon, pulse and timer
     * changes that soundRecording already made are undone.
     */
    private void startRecord() {
        RxPermissions rxPermissions = new RxPermissions(this); // request permission on activity
        rxPermissions.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            if (mediaPlayer != null) {
                                mediaPlayer.stop();
                            }
                            if (!TextUtils.isEmpty(strRecordFilePath)) {  //存在先删除
                                deleteRecording(strRecordFilePath);
                            }
                            // The timer base and count are reset right before start, so the
                            // chronometer and intTime both count from zero.
                            clearVoice();
                            recordManager.start();
                            cTimer.start();
                        } else {
                            animatorSet.cancel();
                            resetIcon();
                            tvTip.setVisibility(View.VISIBLE);
                            cTimer.setVisibility(View.GONE);
                            ToastUtils.showShort("录制音频需同意相关权限");
                        }
                    }
                });
    }

    private void deleteRecording(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Setting the base to now makes the chronometer show zero elapsed time again.
     */
    private void clearVoice() {
        intTime=0;
        cTimer.setBase(SystemClock.elapsedRealtime());
    }

    Chronometer.OnChronometerTickListener chronometerTickListener = new Chronometer.OnChronometerTickListener() {
        @Override
        public void onChronometerTick(Chronometer chronometer) {
            // Folds each colon-separated field into seconds: 01:07 gives 1, then 1 × 60 + 7 = 67;
            // 1:00:05 gives 3605.
            String[] time = chronometer.getText().toString().split(":");
            intTime = 0;
            for (String part : time) {
                intTime = intTime * 60 + Integer.parseInt(part);
            }
        }
    };

    private int getRecordingState() {
        // Derives the state from the icon by comparing ConstantState identity, since drawables
        // loaded from one resource share a ConstantState; getCurrent unwraps state-list drawables.
        // An unmatched icon counts as idle. The result is also stored in recordingState, which
        // setIcon reads.
        Drawable.ConstantState constantState = ivVoice.getDrawable().getCurrent().getConstantState();
        if (constantState == getConstantState(R.mipmap.icon_luyin)) {
            recordingState=0;
        } else if (constantState == getConstantState(R.mipmap.icon_recording)) {
            recordingState=1;
        } else if (constantState == getConstantState(R.mipmap.icon_record_play)) {
            recordingState=2;
        } else if (constantState == getConstantState(R.mipmap.icon_record_pause)) {
            recordingState=3;
        } else {
            recordingState=0;
        }
        return recordingState;
    }

    private void resetIcon(){
        ivVoice.setImageResource(R.mipmap.icon_luyin);
    }

    /**
     * Shows the icon of the state after the last one read, so it must follow getRecordingState;
     * recordingState itself is not changed here.
     */
    private void setIcon(){
        switch (recordingState) {
            case 0:
                ivVoice.setImageResource(R.mipmap.icon_recording);
                break;
            case 1:
                ivVoice.setImageResource(R.mipmap.icon_record_play);
                break;
            case 2:
                ivVoice.setImageResource(R.mipmap.icon_record_pause);
                break;
            case 3:
                ivVoice.setImageResource(R.mipmap.icon_record_play);
                break;
            default:
                break;
        }
    }

    private Drawable.ConstantState getConstantState(int drawableId) {
        return getResources().getDrawable(drawableId).getConstantState();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while recording. Otherwise the recorder is stopped and the stored file
        // deleted before leaving, so an unsaved take is discarded.
        if (getRecordingState()==1) {
            ToastUtils.showLong("请先停止录制");
            return;
        }
        cTimer.stop();
        recordManager.stop();
        File file=new File(strRecordFilePath);
        file.delete();
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is stopped and then released, ending any playback still running as the
        // activity goes away.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }
}
