/*
 * Lists the current user's recordings from a per-user folder on external storage as a three-column
 * grid, plays one at a time, and on long press either deletes the file or hands it back to the
 * screen that opened this one. onCreate asks for storage read permission. Only when it is granted
 * does initData read the launch type, build the folder path from the user id and call findRecord.
 * findRecord scans the folder into RecordBean items and builds a fresh adapter wired to the play
 * and long-press callbacks. The one mediaPlayer field serves every tile, and the list is rebuilt
 * on onRestart and on each RecordRenameEvent.
 */
package com.caltebex.sns.ui.me.record;

import android.Manifest;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.model.RecordBean;
import com.caltebex.sns.event.AutoChatEvent;
import com.caltebex.sns.event.RecordRenameEvent;
import com.caltebex.sns.event.SelectRecordEvent;
import com.caltebex.sns.im.SnsAutoHelloService;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.View.dialog.CommonDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyRecordActivity extends BaseActivity {

    private static final String TAG = "--MyRecordActivity";
    @BindView(R.id.rv_record_list)
    RecyclerView rvRecordList;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_tip)
    TextView tv_tip;

    /**
     * User id from SnsRepository; it forms the last folder level of filePath, so the list shows
     * that user's folder.
     */
    private int uid;

    private MyRecordAdapter adapter;
    /**
     * Player shared by all tiles: playPosition releases and replaces it, onStop stops it, and
     * onDestroy releases it and sets it to null.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Also handed to the adapter. findRecord swaps in a new list and builds the adapter on that
     * same instance, so removals here are what the adapter shows after notifyDataSetChanged.
     */
    private List<RecordBean> recordList = new ArrayList<>();

    /**
     * Folder ending in a slash, so file names can be appended directly; for uid 42 it ends in
     * "/Record/42/".
     */
    private String filePath;
    /*录音列表的类型
     *0：长按删除录音
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_record);
        ButterKnife.bind(this);
        initTitle("我的录音");
        // Loading waits for the permission result, so the grid stays empty until the user answers.
        requestPermissions();
    }

    private void requestPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isAgree) throws Exception {
                if (isAgree) {
                    initData();
                } else {
                    // On refusal the screen shows a toast and closes, because the folder cannot be
                    // listed without read access.
                    ToastUtils.showShort("获取录音列表同意相关权限");
                    finish();
                }
            }
        });
    }

    private void initData() {
        // A missing extra gives 0, the delete mode; any other value makes a long press pick the
        // recording instead.
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            tv_tip.setText("长按录音即可删除");
        } else {
            tv_tip.setText("长按录音使用该录音");
        }
        uid = SnsRepository.getInstance().getId();
        filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/XinPan/Record/" + uid + "/";
        findRecord();
    }

    @OnClick({R.id.tv_select_all, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_select_all:
                break;

            case R.id.tv_delete:
                break;
        }
    }

    /**
     * Rescans the folder and builds a new adapter on each call rather than notifying the old one,
     * so the listeners set below always use the current recordList.
     */
    private void findRecord() {
        // Empties the previous list, which the old adapter still references, before it is
        // replaced.
        if (recordList != null && recordList.size() > 0) {
            recordList.clear();
        }
        recordList = getFilesAllName(filePath);
        adapter = new MyRecordAdapter(MyRecordActivity.this, recordList);
        adapter.setLongDeleteClickListener(new MyRecordAdapter.LongDeleteClickListener() {
            @Override
            public void deletePosition(int position) {
                // Opened with a non-zero type, the list picks a recording: the long-pressed one is
                // handed on (sticky, for the greeting dialog) and the file stays.
                if (type != 0) {
                    EventBus.getDefault().postSticky(new SelectRecordEvent(recordList.get(position)));
                    finish();
                    return;
                }

                // Deleting needs auto-greeting stopped. While it runs, a confirm dialog first
                // stops it and posts AutoChatEvent(0, true), then deletes.
                if (!SnsAutoHelloService.getInstance().isStop()) {
                    CommonDialog dialog = new CommonDialog(MyRecordActivity.this, "提醒", "执行该操作需要先关闭自动打招呼，是否关闭自动打招呼？");
                    dialog.isShowCancel();
                    dialog.setOnClickOk(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Tracker.onClick(view);
                            // Checked again because the service may have stopped while the dialog
                            // was open.
                            if (!SnsAutoHelloService.getInstance().isStop()) {
                                SnsAutoHelloService.getInstance().stopAutoHello();
                                EventBus.getDefault().post(new AutoChatEvent(0, true));
                            }
                            // Removes the file from disk and from the list, then rebinds every
                            // tile so the position each tile's listeners captured matches the
                            // shortened list.
                            new File(recordList.get(position).getRecordPath()).delete();
                            recordList.remove(position);
                            adapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    new File(recordList.get(position).getRecordPath()).delete();
                    recordList.remove(position);
                    adapter.notifyDataSetChanged();
                }

            }
        });
        adapter.setPlayClickListener(new MyRecordAdapter.PlayClickListener() {
            @Override
            public void playPosition(int position) {//播放点击事件
                // Ignores the trailing add tile, whose position equals recordList.size().
                if (position >= recordList.size()) {
                    return;
                }
                String filePath = recordList.get(position).getRecordPath();
                //是否有音频，有则停止
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.release();
                }

                try {
                    mediaPlayer = new MediaPlayer();
                    if (recordList.get(position).getRecordPath() != null) {
                        mediaPlayer.setDataSource(filePath);
                    }
                    mediaPlayer.setOnCompletionListener(listener);
                    // prepare() runs synchronously on the UI thread. An IOException from it or
                    // from setDataSource is only printed, and the new player is then never
                    // started.
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void stopPosition(int position) {//播放暂停事件
                // Stops without releasing; the player is released on the next play or in
                // onDestroy.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            }
        });
        rvRecordList.setLayoutManager(new GridLayoutManager(this, 3));
        rvRecordList.setAdapter(adapter);
    }

    /**
     * Attached to each new player; on completion it only logs the duration, which getDuration
     * gives in milliseconds.
     */
    MediaPlayer.OnCompletionListener listener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            KLog.i(TAG, "语音进度：" + mp.getDuration());
            mp.getDuration();
        }
    };

    /**
     * Makes one RecordBean per folder entry, reading each length with a throwaway MediaPlayer.
     * When listFiles returns null, as for a missing folder, the result is an empty list. Duration
     * is whole seconds by integer division, so 2500 ms becomes 2. A failed prepare is printed and
     * the bean is still added.
     */
    public static List<RecordBean> getFilesAllName(String path) {
        List<RecordBean> list = new ArrayList<>();
        File f1 = new File(path);
        File[] files = f1.listFiles();
        if (files == null) {
            KLog.i(TAG, "空目录");
            return list;
        }
        for (int i = 0; i < files.length; i++) {
            MediaPlayer player = new MediaPlayer();
            RecordBean recordBean = new RecordBean();
            try {
                player.setDataSource(files[i].getAbsolutePath());
                player.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            int duration = player.getDuration() / 1000;

            // Keeps the part of the file name before ".wav", so "hi.wav" becomes "hi"; a name
            // without ".wav" is kept whole.
            int wavIndex = files[i].getName().indexOf(".wav");
            recordBean.setRecordName(wavIndex >= 0 ? files[i].getName().substring(0, wavIndex) : files[i].getName());
            recordBean.setRecordPath(files[i].getAbsolutePath());
            recordBean.setRecordDuration(duration);
            list.add(recordBean);
            KLog.i(TAG, "录音文件名称：" + files[i].getName());
            KLog.i(TAG, "录音文件路径：" + files[i].getAbsolutePath());
            KLog.i(TAG, "录音文件时长: " + player.getDuration() / 1000);
            // Each probe player is released before the next file, freeing its native resources.
            player.release();
        }
        return list;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Rescans when the user returns from another screen, such as the recording screen opened
        // by the add tile, so new files appear.
        findRecord();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mediaPlayer != null) {
            // Stops but keeps the player, so playback does not go on after the screen is hidden.
            mediaPlayer.stop();
        }
    }

    /**
     * Being sticky, the last RecordRenameEvent is delivered on registration as well as when
     * posted; each delivery rescans the folder.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RecordRenameEvent event) {
        findRecord();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Logs touches that reach the activity because no view consumed them.
        KLog.i(TAG, "点击");
        return super.onTouchEvent(event);
    }
}
