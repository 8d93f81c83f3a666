/*
 * Records a WAV voice clip of 5 to 45 seconds into a per-user folder on external storage, then
 * lets the user audition, rename, delete or keep it. A Chronometer drives the timing: each tick
 * reads the seconds, updates the circular progress ring and stops the take at 45. The iv_play
 * button switches between starting and stopping through the shared isPlay flag, where true means
 * idle and false means recording. RecordManager saves under its own file name, and the result
 * listener moves that file to strRecordFilePath. fileIsExists first sets that path to an unused
 * 我的录音N.wav name, and the rename flow in dispatchTouchEvent can change it. Leaving by back or by
 * the title button while idle deletes that file, while tv_upload finishes without deleting it.
 */
package com.caltebex.sns.ui.me.record;

import android.Manifest;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.View.CircularProgressView;
import com.caltebex.sns.ui.View.dialog.CommonDialog;
import com.caltebex.sns.utils.FileUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * 录制音频
 */
public class SoundRecordingActivity extends BaseActivity {
    private final String TAG = "--SoundRecordingActivity";
    @BindView(R.id.cpv_voice_progress)
    CircularProgressView cpvVoiceProgress;
    @BindView(R.id.c_timer)
    Chronometer cTimer;
    @BindView(R.id.et_record_name)
    EditText et_record_name;
    @BindView(R.id.tv_rename)
    TextView tvRename;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.tv_audition)
    TextView tvAudition;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.tv_upload)
    TextView tvUpload;
    private MediaPlayer mediaPlayer;
    /**
     * Single shared recorder; initData sets its format, output folder and result listener before
     * any start() call.
     */
    final RecordManager recordManager = RecordManager.getInstance();
    /**
     * Elapsed recording seconds read from the chronometer text; compared with 5 and 45.
     */
    private int intTime = 0;
    /**
     * True means idle and ready to start a new take, false means recording; every start, stop,
     * back and delete path reads or resets it.
     */
    private boolean isPlay = true;//是否是播放状态

    /**
     * Full path the finished recording is moved to; chosen by fileIsExists, replaced by the rename
     * flow, and deleted when leaving while idle.
     */
    private String strRecordFilePath;
    /**
     * Number suffix found by fileIsExists; 0 stands for the unnumbered default name.
     */
    private int recordNamenum = 0;// 录音名称标制（我的录音数字1-n）
    /**
     * Per-user folder path ending in a slash, built from uid in initData.
     */
    private String filePath;
    private int uid;//用户ID

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_sound_recording);
        ButterKnife.bind(this);
        initTitle("录制音频");
        // The title back button only leaves while idle, and then deletes the file at
        // strRecordFilePath, so the take is discarded; while recording it shows a toast instead.
        setTitleLeft(view -> {
            Tracker.onClick(view);
            if (isPlay) {
                isPlay = true;
                cpvVoiceProgress.setMaxProgress(intTime);
                cTimer.stop();
                recordManager.stop();
                File fileName = new File(strRecordFilePath);
                fileName.delete();//删除录音文件
                finish();
            } else {
                ToastUtils.showLong("请先停止录音");
            }
        });
        initData();
    }


    /**
     * Order matters: uid is read before filePath is built, and filePath before fileIsExists scans
     * it, since both the scan and later renames build paths from filePath.
     */
    private void initData() {
        uid = SnsRepository.getInstance().getId();
        filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/XinPan/Record/"+uid+"/";
        strRecordFilePath = fileIsExists();
        // Shows the name fileIsExists picked, e.g. recordNamenum 2 gives 我的录音2.
        et_record_name.setText(recordNamenum == 0 ? "我的录音" : "我的录音" + recordNamenum);
        mediaPlayer = new MediaPlayer();
        recordManager.init(SnsApplication.getInstance(), false);
        recordManager.changeFormat(RecordConfig.RecordFormat.WAV);
        String recordDir = String.format(Locale.getDefault(), "%s/", filePath);
        recordManager.changeRecordDir(recordDir);

        //修改录音结果监听
        recordManager.setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File result) {
                ivPlay.setImageResource(R.mipmap.icon_restart);
                //修改录音文件地址和文件命
                File fileOld = new File(result.getAbsolutePath());
                KLog.i(TAG, "录音文件地址最新：" + strRecordFilePath);
                fileOld.renameTo(new File(strRecordFilePath));
                KLog.i(TAG, "录音文件地址：" + result.getAbsolutePath());
            }
        });
        // Ticks begin only once cTimer.start() runs in the iv_play handler.
        cTimer.setOnChronometerTickListener(chronometerTickListener);
    }

    /**
     * 录音计时，达到45秒时自动停止录音
     */
    Chronometer.OnChronometerTickListener chronometerTickListener = new Chronometer.OnChronometerTickListener() {
        @Override
        public void onChronometerTick(Chronometer chronometer) {
            // Chronometer text is MM:SS, so spl[1] holds the seconds: "00:07" gives 7. Recording
            // stops at 45, before that field would wrap at 60.
            String[] spl = chronometer.getText().toString().split(":");
            intTime = Integer.parseInt(spl[1]);
            cpvVoiceProgress.setProgress(intTime);//设置进度
            // Under the 5-second minimum the ring is red, matching the check that refuses a manual
            // stop under 5 seconds.
            if (intTime < 5) {//红色
                cpvVoiceProgress.setProgColor(R.color.red);
            } else {//绿色
                cpvVoiceProgress.setProgColor(R.color.color_5AC391);
            }
            // Performs the same stop as a manual stop, but without the 5-second check.
            if (intTime >= 45) {
                isPlay = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ivPlay.setImageResource(R.mipmap.icon_recording);
                    }
                });
                cpvVoiceProgress.setMaxProgress(intTime);
                cTimer.stop();
                recordManager.stop();
                // Reveals the post-recording actions, as a manual stop does.
                tvAudition.setVisibility(View.VISIBLE);
                tvRename.setVisibility(View.VISIBLE);
                tv_delete.setVisibility(View.VISIBLE);
                tvUpload.setVisibility(View.VISIBLE);
            }
        }
    };

    @OnClick({R.id.iv_play, R.id.tv_audition, R.id.tv_rename, R.id.tv_delete, R.id.tv_upload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_play://播放、停止、重新录制
                // Permissions are requested on every tap; the Consumer gets true only when both
                // are granted, otherwise a toast asks for them.
                new RxPermissions(this)
                        .request(Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    // Any audition still playing is stopped before a take starts
                                    // or stops.
                                    if (mediaPlayer != null) {
                                        mediaPlayer.stop();
                                    }
                                    if (isPlay) {//播放
                                        // 开始录音
                                        if (!TextUtils.isEmpty(strRecordFilePath)) {
                                            File fileZanCun = new File(strRecordFilePath);
                                            if (fileZanCun.exists()) {
                                                fileZanCun.delete();
                                            }
                                        }
                                        isPlay = false;
                                        // The timer is reset before cTimer.start so the text
                                        // begins at 00:00 and intTime at 0.
                                        clearVoice();//初始化
                                        recordManager.start();
                                        cTimer.start();
                                        ivPlay.setImageResource(R.mipmap.icon_stop);
                                        tvAudition.setVisibility(View.INVISIBLE);
                                        tvRename.setVisibility(View.INVISIBLE);
                                        tv_delete.setVisibility(View.INVISIBLE);
                                        tvUpload.setVisibility(View.INVISIBLE);
                                    } else {//停止 暂停
                                        // A stop under 5 seconds is refused and recording goes on:
                                        // at 00:03 intTime is 3, the toast shows and isPlay stays
                                        // false.
                                        if (intTime < 5) {
                                            ToastUtils.showLong("录制长度为5-45秒");
                                            return;
                                        }
                                        isPlay = true;
                                        cpvVoiceProgress.setMaxProgress(intTime);
                                        cTimer.stop();
                                        recordManager.stop();
                                        tvAudition.setVisibility(View.VISIBLE);
                                        tvRename.setVisibility(View.VISIBLE);
                                        tv_delete.setVisibility(View.VISIBLE);
                                        tvUpload.setVisibility(View.VISIBLE);
                                        ivPlay.setImageResource(R.mipmap.icon_restart);
                                    }
                                } else {
                                    ToastUtils.showShort("录制音频需同意相关权限");
                                }
                            }
                        });
                break;
            case R.id.tv_audition://试听
                // The previous player is released and a new one created on every tap. prepare() is
                // synchronous and blocks until the file is ready.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                mediaPlayer = new MediaPlayer();
                //播放语音
                try {
                    if (strRecordFilePath != null) {
                        mediaPlayer.setDataSource(strRecordFilePath);
                    }
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.showShort("试听失败");
                }
                break;
            case R.id.tv_rename://重命名
                // Only unlocks the field; the file itself is renamed in dispatchTouchEvent when
                // the user next touches outside the field.
                et_record_name.setEnabled(true);
                et_record_name.setFocusable(true); //设置输入框可聚焦
                et_record_name.setFocusableInTouchMode(true);//设置输入框可聚焦
                et_record_name.requestFocus();//请求焦点
                et_record_name.findFocus();//获取焦点
                et_record_name.selectAll();//全选文字
                showInput(et_record_name);//打开软键盘
                break;
            case R.id.tv_delete://删除
                // Deletion runs only after the dialog's OK; the handler then returns the screen to
                // the idle state with the default name and hides the actions.
                CommonDialog commonDialog = new CommonDialog(this, "删除录音", "是否删除该录音");
                commonDialog.isShowCancel();
                commonDialog.setOnClickOk(v -> {
                    Tracker.onClick(v);
                    // The toast appears only when FileUtils reports success; the reset below runs
                    // either way.
                    if (FileUtils.deleteFile(strRecordFilePath)) {
                        ToastUtils.showLong("删除成功");
                    }
                    clearVoice();//初始化计时器
                    et_record_name.setText("我的录音");//初始化文件名称
                    isPlay = true;
                    ivPlay.setImageResource(R.mipmap.icon_recording);
                    mediaPlayer.stop();//删除当前正在试听语音
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cpvVoiceProgress.setProgress(0);
                        }
                    });
                    tvAudition.setVisibility(View.INVISIBLE);
                    tvRename.setVisibility(View.INVISIBLE);
                    tv_delete.setVisibility(View.INVISIBLE);
                    tvUpload.setVisibility(View.INVISIBLE);
                    commonDialog.dismiss();
                });
                commonDialog.show();
                break;
            case R.id.tv_upload:
                finish();
                break;
        }
    }

    /**
     * 初始化录音计时器
     */
    private void clearVoice() {
        intTime = 0;
        cpvVoiceProgress.setMaxProgress(45);
        cpvVoiceProgress.setProgress(0);
        // Setting the base to now makes the chronometer read 00:00 when it next starts, on a
        // 45-second progress scale.
        cTimer.setBase(SystemClock.elapsedRealtime());
    }

    /**
     * 删除单个文件
     *
     * @param filePath$Name 要删除的文件的文件名
     * @return 单个文件删除成功返回true，否则返回false
     */
    @Override
    public boolean deleteFile(String filePath$Name) {
        // Returns true only when the path names an existing regular file and File.delete succeeds;
        // a directory or missing path gives false.
        File file = new File(filePath$Name);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches with two or more pointers are consumed here and never reach any view.
        if (ev.getPointerCount() >= 2) {
            return true;
        }
        // On each touch-down outside the focused name field the edit is committed: an empty name
        // restores the default, otherwise the file is renamed to filePath + name + .wav.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            String strRecordName = et_record_name.getText().toString();
            if (isShouldHideInput(v, ev)) {
                if (TextUtils.isEmpty(strRecordName)) {
                    et_record_name.setText("我的录音");
                    et_record_name.setEnabled(false);
                } else {
                    hideInput();
                    et_record_name.setEnabled(false);
                    File fileOld = new File(strRecordFilePath);
                    File fileNew = new File(filePath + strRecordName + ".wav");
                    // A clash with another existing file keeps the old name; the field is refilled
                    // from the current file name minus its 4-character .wav suffix, e.g. 我的录音2.wav
                    // becomes 我的录音2.
                    if (fileNew.exists() && !fileNew.equals(fileOld)) {
                        ToastUtils.showLong("该名称已存在");
                        String oldName = fileOld.getName();
                        et_record_name.setText(oldName.substring(0, oldName.length() - 4));
                    } else {
                        // strRecordFilePath takes the new path whether or not renameTo succeeds,
                        // so a take not yet recorded is later saved under this name by onResult.
                        strRecordFilePath = fileNew.getPath();
                        fileOld.renameTo(fileNew);
                    }
                }
            }
        }
        // Every event still goes on to normal dispatch, so the tap that committed the name also
        // reaches its target.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 显示输入框
     */
    public void showInput(final EditText et_edit_text) {
        et_edit_text.requestFocus();
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard without forcing it.
        imm.showSoftInput(et_edit_text, InputMethodManager.SHOW_IMPLICIT);
    }

    //隐藏键盘
    protected void hideInput() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        // peekDecorView gives null when no window decor exists yet, and then nothing is hidden.
        if (null != v) {
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    // 获取焦点 不能直接用v.hasFocus()判断，必须focus在EditText上才可以
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // True when the touch falls outside the focused EditText's window bounds; the comparisons
        // are strict, so a touch exactly on an edge also counts as outside.
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right) ||
                    !(event.getY() > top) || !(event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    /**
     * 判断文件是否重复
     */
    private String fileIsExists() {
        File f;
        String recordName = "";
        boolean isDoFile = true;
        // Tries 我的录音.wav, then 我的录音1.wav, 我的录音2.wav and so on until a name is free; if the first
        // two exist the loop ends with recordNamenum 2 and returns the 我的录音2.wav path.
        while (isDoFile) {
            recordName = filePath + "我的录音" + recordNamenum + ".wav";
            if (recordNamenum == 0) {
                recordName = filePath + "我的录音" + ".wav";
            }
            KLog.i(TAG, "录音文件名字数：" + recordNamenum);
            try {
                f = new File(recordName);
                if (f.exists()) {
                    recordNamenum++;
                } else {
                    isDoFile = false;
                }
            } catch (Exception e) {
                // Any exception during the check ends the loop with the last name tried.
                isDoFile = false;
            }
        }
        return recordName;
    }

    /**
     * 监听手势点击物理键返回键
     */
    @Override
    public void onBackPressed() {
        // Same as the title button: back is honoured only while idle and discards the file at
        // strRecordFilePath.
        if (isPlay) {
            isPlay = true;
            cpvVoiceProgress.setMaxProgress(intTime);
            cTimer.stop();
            recordManager.stop();
            File fileName = new File(strRecordFilePath);
            fileName.delete();//删除暂存录音文件
            finish();
            super.onBackPressed();
        } else {
            ToastUtils.showLong("请先停止录音");
        }
    }

    /**
     * 页面销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A take still recording is stopped; the listener is then cleared so onResult no longer
        // touches this activity's views, and the player is released and nulled.
        if (!isPlay) {
            cTimer.stop();
            recordManager.stop();
        }
        recordManager.setRecordResultListener(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

}
