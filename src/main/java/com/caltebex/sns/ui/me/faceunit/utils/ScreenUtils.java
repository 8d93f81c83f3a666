/*
 * Hides the status and navigation bars through the window flag and the decor view's UI flags; the
 * sticky immersive flag hides the bars again after the user swipes them in.
 */
package com.caltebex.sns.ui.me.faceunit.utils;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

public class ScreenUtils {

    /** Hides the status and navigation bars. */
    public static void fullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
