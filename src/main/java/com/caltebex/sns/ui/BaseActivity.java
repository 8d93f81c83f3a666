/*
 * Base activity that wraps each subclass screen in a shared frame of status-bar spacer, title bar
 * and a ViewFlipper host, and adds a loading dialog, screenshot and logcat upload, a fixed font
 * scale and a network check. Subclasses call setContentView after super.onCreate, and their layout
 * is added to the flipper instead of replacing the frame. EventBus events drive two upload paths.
 * A CropEvent captures the window to a JPEG under the files directory and uploads it to COS. A
 * PostLogCatEvent sets filePath and fileName on the main thread, then starts run on a new thread,
 * which copies logcat into that file and calls putLog to upload it and report the uploaded name
 * through SnsRepository.
 */
package com.caltebex.sns.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.cos.CosUploadUtils;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.model.CosCredential;
import com.caltebex.sns.event.CropEvent;
import com.caltebex.sns.event.PostLogCatEvent;
import com.caltebex.sns.ui.View.dialog.LoadingDialog;
import com.caltebex.sns.ui.utils.StatusBar2Util;
import com.caltebex.sns.data.http.model.ApiBean;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import me.goldze.mvvmhabit.utils.KLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Implements Runnable so the logcat capture in run can be started on a new Thread with the
 * activity itself as target; that thread reads filePath, fileName and out.
 */
public class BaseActivity extends FragmentActivity implements Runnable{
    private final String TAG = "SNS--BaseActivity";
    private LoadingDialog loadingDialog;
    private ImageView iv_getBack;
    private TextView tv_Title, tv_TitleRight;
    private ViewFlipper vfFlipper;
    private ConstraintLayout cl_Title;
    private View v_Status;
    private boolean isNot = false;
    private boolean isNotTitleLeft = false;
    private String rightTitle;
    private boolean isShowTitleRight = false;//默认不显示。

    /**
     * 日志文件上传
     * 文件路径
     */
    private String filePath;
    private String fileName;
    /**
     * Stream for the log file, opened and closed by run on its worker thread and reset to null in
     * run's finally block.
     */
    private FileOutputStream out = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass directly, because this class's own setContentView overrides only
        // add a view into vfFlipper, which does not exist until activity_base is inflated and
        // initView runs.
        super.setContentView(R.layout.activity_base);
        //屏幕固定为竖向
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The handlers are not sticky, so only activities registered when a CropEvent or
        // PostLogCatEvent is posted receive it. Every live instance registered here handles
        // each event.
        EventBus.getDefault().register(this);
        initView();
        // Paired with removeActivity in onDestroy.
        SnsApplication.addActivity(this);
        KLog.i(TAG, "创建ActivityName:" + this.getClass().getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setContentView(int layoutId) {
        // Relies on initView having run, so a subclass must call this only after super.onCreate;
        // the status spacer is then sized to the real status bar height.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) v_Status.getLayoutParams();
        params.height = StatusBar2Util.getStatusBarHeight(this);
        v_Status.setLayoutParams(params);
        StatusBar2Util.setDarkMode(this);
        StatusBar2Util.setLightMode(this);
        // Inflated with a null parent, so the root layout params from the XML are dropped;
        // setContentView(View) then gives it MATCH_PARENT on both axes.
        View view = LayoutInflater.from(this).inflate(layoutId, null);
        setContentView(view);
    }

    @Override
    public void setContentView(View layoutView) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Each call adds another child instead of replacing one; the flipper shows its first child
        // unless switched, so the first layout set stays visible.
        vfFlipper.addView(layoutView, params);
    }

    /**
     * 查找控件
     */
    private void initView() {
        cl_Title = findViewById(R.id.cl_Title);
        iv_getBack = findViewById(R.id.iv_getBack);
        tv_Title = findViewById(R.id.tv_Title);
        tv_TitleRight = findViewById(R.id.tv_TitleRight);
        vfFlipper = findViewById(R.id.vf_Flipper);
        v_Status = findViewById(R.id.v_Status);
    }

    /**
     * 禁止截屏
     */
    private void setNotScreen(Context context) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * 否显示TitleBar
     *
     * @param isNot true：不显示  false : 显示
     */
    public void isNotTitle(boolean isNot) {
        // The title bar and status spacer are hidden or shown together; GONE frees their space in
        // the layout rather than leaving a blank gap.
        if (isNot) {
            cl_Title.setVisibility(View.GONE);
            v_Status.setVisibility(View.GONE);
        } else {
            cl_Title.setVisibility(View.VISIBLE);
            v_Status.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 记录参数并隐藏标题栏返回按钮
     *
     * @param isNotTitleLeft
     */
    public void isNotTitleLeft(boolean isNotTitleLeft) {
        this.isNotTitleLeft = isNotTitleLeft;
        iv_getBack.setVisibility(View.GONE);
    }

    public void setTitleLeft(View.OnClickListener onClickListener) {
        iv_getBack.setOnClickListener(onClickListener);
    }

    public void setTitleRight(String rightText, View.OnClickListener onClickListener) {
        tv_TitleRight.setText(rightText);
        tv_TitleRight.setOnClickListener(onClickListener);
    }

    /**
     * 设置标题栏右侧标题文字
     *
     * @param rightText title
     */
    public void setTitleRightText(String rightText) {
        tv_TitleRight.setText(rightText);
    }

    /**
     * 设置标题栏中间标题文字和点击返回按钮关闭Activity
     *
     * @param title title
     */
    public void initTitle(String title) {
        tv_Title.setText(title);
        // Replaces any listener set earlier by setTitleLeft; the click is reported to the Tracker
        // before the activity finishes.
        iv_getBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                finish();
            }
        });
    }

    /**
     * 标题栏
     *
     * @param title
     */
    public void setTitleText(String title) {
        tv_Title.setText(title);
    }

    /**
     * 显示LoadingDialog
     */
    public void showLoading() {
        // Any previous dialog is dismissed before a new one replaces the stored reference, and it
        // is shown only while the activity is not finishing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = new LoadingDialog(this);
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    /**
     * 隐藏LoadingDialog
     */
    public void dismissLoading() {
        // An activity that is destroyed is left alone, so dismiss is not attempted on a window
        // that is already gone. In that case loadingDialog keeps its reference.
        if (isFinishing()) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            return;
        }
        if (isDestroyed()) {
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 截屏
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CropEvent appEvent) {
        KLog.i(TAG, "截屏");
        // Capture, save and upload run in sequence on the main thread; upload reads the same
        // ScreenShot/screen_shot.jpg under getFilesDir that saveImage writes here, so each capture
        // overwrites the previous one.
        Bitmap bitmap = shotActivity(this);
        saveImage(bitmap, new File(getFilesDir(), "ScreenShot"));
        upload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PostLogCatEvent event) {
        KLog.i(TAG, "上报日志");
        // The log directory is per user id from SnsRepository and the file name carries only the
        // day, so events on the same day for the same id reuse one file, which run reopens and
        // truncates.
        filePath = getFilesDir().getAbsolutePath() + "/Logcat/" + SnsRepository.getInstance().getId();
        fileName = "log-" + getFileName() + ".log";
        // This marker is what run waits for in the logcat stream; it is logged before the thread
        // starts, and the reader stops at the first line containing it.
        Log.i(TAG, "Push Logcat");
        makeFilePath(filePath, fileName);
        // run takes its paths from the filePath and fileName fields set just above, not from
        // arguments.
        new Thread(BaseActivity.this).start();
    }

    private void putLog() {
        KLog.i(TAG, "开始上传日志");
        // Same path that run wrote to; the credential is requested with "applog" and "log", where
        // upload uses "screenshot" and "jpeg".
        String screenshotPath = filePath + "/" + fileName;
        Call<ApiBean<CosCredential>> screenshot = SnsRepository.getInstance().getCosService().getCredential("applog", "log");
        SnsRepository.getInstance().execute(screenshot, new HttpCallBack<CosCredential>() {
            @Override
            public void onSuccess(CosCredential data) {
                try {
                    CosUploadUtils.upload(data, screenshotPath, BaseActivity.this, (complete, target) -> {
                        KLog.i(LogTag.COMMON, "CosCredential=" + complete + "," + target);
                    }, new CosXmlResultListener() {
                        @Override
                        public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                            KLog.i(TAG, "日志地址：" + data.getUploadFileName());
                            // Only after COS reports success is the uploaded name sent back
                            // through appLog; the name comes from the credential, not from the
                            // result.
                            SnsRepository.getInstance().appLog(data.getUploadFileName());
                        }

                        @Override
                        public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {

                        }
                    }, null);

                } catch (Exception ex) {
                    // String.valueOf turns a null message into the text "null" instead of
                    // throwing.
                    KLog.e(TAG, String.valueOf(ex.getMessage()));
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }


    /**
     * 上传图片到COS
     */
    private void upload() {
        // Must match the CropEvent handler's saveImage call: directory ScreenShot under
        // getFilesDir and file name screen_shot.jpg.
        String screenshotPath = new File(new File(getFilesDir(), "ScreenShot"), "screen_shot.jpg").getAbsolutePath();
        Call<ApiBean<CosCredential>> screenshot = SnsRepository.getInstance().getCosService().getCredential("screenshot", "jpeg");
        SnsRepository.getInstance().execute(screenshot, new HttpCallBack<CosCredential>() {
            @Override
            public void onSuccess(CosCredential data) {
                try {
                    CosUploadUtils.upload(data, screenshotPath, BaseActivity.this, (complete, target) -> {
                        KLog.i(LogTag.COMMON, "CosCredential=" + complete + "," + target + "");
                    }, new CosXmlResultListener() {
                        @Override
                        public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                            KLog.i(TAG, "截屏地址：" + data.getUploadFileName());
                            // Reports the uploaded name through screenshot, as putLog does through
                            // appLog for log files.
                            SnsRepository.getInstance().screenshot(data.getUploadFileName());
                        }

                        @Override
                        public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {

                        }
                    }, null);

                } catch (Exception ex) {
                    KLog.e(TAG, String.valueOf(ex.getMessage()));
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    /**
     * 获取当前的系统时间
     *
     * @return 以当前的系统时间来命名名称
     */
    public String getFileName() {
        // Pattern yyyy-MM-dd in the default locale and time zone gives one value per calendar day;
        // the SimpleDateFormat is created per call because it is not thread safe.
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 截图不带状态。
     */
    public Bitmap shotActivityNoStatusBar(Activity activity) {

        // 获取window的decorView
        View decorView = activity.getWindow().getDecorView();
        // 构建绘图缓存
        decorView.buildDrawingCache();
        //获取状态栏
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        // rect.top, the top of the visible window frame, serves as the status bar height; for
        // example a 2000-pixel-high display with top 60 gives a crop starting at row 60 with
        // height 1940.
        int statusBarHeights = rect.top;
        Display display = activity.getWindowManager().getDefaultDisplay();
        // 获取屏幕的宽和高
        int widths = display.getWidth();
        int heights = display.getHeight();
        // 允许当前窗口保存绘图缓存
        decorView.setDrawingCacheEnabled(true);
        // 去掉状态栏
        Bitmap bitmap = Bitmap.createBitmap(decorView.getDrawingCache(), 0, statusBarHeights, widths, heights - statusBarHeights);

        // 销毁缓存信息
        decorView.destroyDrawingCache();

        return bitmap;
    }

    /**
     * 截图全屏
     */
    public static Bitmap shotActivity(Activity activity) {
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap b1 = view.getDrawingCache();

        int width = view.getMeasuredWidth();//获取宿主的宽度
        int height = view.getMeasuredHeight();//获取宿主的高度
        // The crop starts at 0,0 with the view's measured size, so it covers the whole decor view
        // including the status bar.
        Bitmap b = Bitmap.createBitmap(b1, 0, 0, width, height);

        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return b;
    }

    /**
     * 终止Activity
     **/
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 销毁Activity
     **/
    @Override
    protected void onDestroy() {
        super.onDestroy();
        KLog.i(TAG, "销毁Activity");
        SnsApplication.removeActivity(this);
        // Checked first so unregister is only called when the register in onCreate took effect.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 保存图片到本地
     *
     * @param bitmap
     */
    public static void saveImage(Bitmap bitmap) {
        String savePath;

        //保存图片
        savePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/XinPan/ScreenShot/";
        saveImage(bitmap, new File(savePath));
    }

    private static void saveImage(Bitmap bitmap, File file) {
        File filePic;

        // The mkdirs result is not checked; if it fails, FileOutputStream throws
        // FileNotFoundException, which is only printed.
        if (!file.exists()) {
            file.mkdirs();
        }

        filePic = new File(file, "screen_shot.jpg");
        try {
            FileOutputStream fos = new FileOutputStream(filePic);
            // Quality 100 is the highest JPEG quality setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        StringBuffer sb = new StringBuffer();
        Process process = null;
        BufferedReader reader = null;
        try {
            // Runs logcat as a child process; without -d it keeps streaming, so readLine blocks
            // until a new line arrives or the process ends.
            process = Runtime.getRuntime().exec(new String[]{"logcat", "SNS *:V"});
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Opened without append, so any earlier content of the day's file is replaced.
            out = new FileOutputStream(new File(filePath, fileName));
            String line;
            // Each line is written before the check, so the marker line itself ends up in the
            // file. The loop continues while indexOf is 0 or -1; a logcat line carries a header
            // before the message, so the marker sits at a positive index, and for example an index
            // of 40 ends the loop.
            do {
                line = reader.readLine();
                // A null line means the stream ended before any marker; sb is logged and the
                // upload is skipped because line stays null.
                if (line == null) {
                    KLog.i(TAG, sb.toString());
                    break;
                }
                out.write((line + "\n").getBytes());
                sb.append(line);
            } while (line.indexOf("Push Logcat") <= 0);

            // 读到上报标记行才上传日志
            if (line != null) {
                // putLog is called while this thread still holds the file open; finally then
                // destroys the process and closes the reader and stream, and the log after the try
                // block is not reached on this path.
                putLog();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                // destroy ends the logcat child process, which would otherwise keep streaming.
                process.destroy();
                process = null;
            }
            if (reader != null) {
                try {
                    reader.close();
                    reader = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                out = null;
            }
        }

        KLog.i(TAG, "日志：" + sb.toString());
    }

    /**
     * Creates the directory chain and an empty file ahead of run; each step catches its own
     * exception, so a failed mkdirs still lets the file step try and fail on its own.
     */
    private void makeFilePath(String filePaths, String fileNames) {
        File file = null;
        try {
            file = new File(filePaths);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            Log.i("error:", e + "");
        }
        try {
            file = new File(filePaths, fileNames);
            if (!file.exists()) {
                file.createNewFile();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重写getResources()方法，禁止在系统字体设置变化对app造成影响
     */
    @Override
    public Resources getResources() {
        // Read on every call, so a change to the setting takes effect on the next getResources
        // call.
        boolean mFollowSysFontSize = SnsRepository.getInstance().isFollowSystemFontSize();
        Resources resources = super.getResources();
        Configuration configuration;
        if (!mFollowSysFontSize) {
            configuration = new Configuration();
            // setToDefaults sets fontScale to 1, so text ignores the system font size;
            // updateConfiguration applies this to the shared Resources each time this method runs.
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }


    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network, such as when there is no connection, makes this return false.
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null) {
            return ni.isAvailable();
        }
        return false;
    }
}
