/*
 * Keeps at most one overlay TextView in the window manager. showFB adds it and starts a
 * once-a-second timer on the main thread; hideFloatBox stops the timer and removes the view. All
 * state is static, so the two methods act on one shared box. showFB does nothing while a box
 * exists, or on Android 6.0 and later without overlay permission. A tap, or the call session
 * disappearing, goes through hideFloatBox.
 */
package com.caltebex.sns.ui.SnsCallKit;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.caltebex.sns.R;

import io.rong.callkit.RongCallAction;
import io.rong.callkit.util.CallKitUtils;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallSession;

import me.goldze.mvvmhabit.utils.KLog;

/**
 * The floating call window shown over other apps while the call screen is away. It shows the call
 * time, closes itself when the call ends, and a tap reopens the call screen.
 */
public class SnsCallFloatBoxView {

    private static final String TAG = "SNS---SnsCallFloatBoxView";

    /** The call's beauty frame listener; it outlives the call screen while the float box shows. */
    public static SnsIVideoFrameListener snsIVideoFrameListener;

    /**
     * Bound to the main looper, so the timer updates the view on the UI thread whichever thread
     * called showFB.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static WindowManager windowManager;
    private static TextView floatView;
    private static Runnable timeRunnable;

    public static void showFB(Context context, final Bundle bundle) {
        // The application context keeps the overlay from holding on to the activity that called
        // showFB.
        final Context ctx = context.getApplicationContext();
        if (floatView != null || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(ctx))) {
            return;
        }
        KLog.i(TAG, "showFB");
        windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        // The box is not focusable and not touch-modal, so it takes taps on itself and lets
        // touches elsewhere reach the app below. The overlay type depends on API level, because
        // Android 8.0 and later need TYPE_APPLICATION_OVERLAY.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.END;
        params.y = BaseCallActivity.dp2px(ctx, 80);
        floatView = (TextView) LayoutInflater.from(ctx).inflate(R.layout.call_float_box, null);
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isDial is read at tap time, not when showFB ran, and is written into the same
                // bundle each time.
                bundle.putBoolean("isDial", CallKitUtils.isDial);
                // The bundle must carry the action of the call screen to reopen; the intent is
                // limited to this app's package.
                Intent intent = new Intent(bundle.getString("action"));
                intent.setPackage(ctx.getPackageName());
                // NEW_TASK is required when starting an activity from a non-activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("floatbox", bundle);
                intent.putExtra("callAction", RongCallAction.ACTION_RESUME_CALL.getName());
                hideFloatBox();
                ctx.startActivity(intent);
            }
        });
        windowManager.addView(floatView, params);
        timeRunnable = new Runnable() {
            @Override
            public void run() {
                // A missing client or session means the call has ended, so the box removes itself.
                RongCallSession session = RongCallClient.getInstance() == null ? null : RongCallClient.getInstance().getCallSession();
                if (session == null || floatView == null) {
                    hideFloatBox();
                    return;
                }
                long start = session.getActiveTime();
                // An active time of 0 shows 00:00. Example: 3725 s shows 1:02:05, and 125 s shows
                // 02:05.
                long time = start == 0 ? 0 : (System.currentTimeMillis() - start) / 1000;
                floatView.setText(time >= 3600 ? String.format("%d:%02d:%02d", time / 3600, time % 3600 / 60, time % 60)
                        : String.format("%02d:%02d", time % 3600 / 60, time % 60));
                // Posting the same runnable again keeps the tick going until hideFloatBox removes
                // it.
                handler.postDelayed(this, 1000);
            }
        };
        handler.post(timeRunnable);
    }

    public static void hideFloatBox() {
        if (timeRunnable != null) {
            // Removing the callbacks first stops a pending tick from posting itself again after
            // the view is gone.
            handler.removeCallbacks(timeRunnable);
            timeRunnable = null;
        }
        if (floatView != null) {
            KLog.i(TAG, "hideFloatBox");
            try {
                windowManager.removeView(floatView);
            } catch (Exception e) {
                KLog.e(TAG, e);
            }
            floatView = null;
        }
    }
}
