// Stand-in for QMUI arch's swipe-back activity manager (absent from qmui 2.0.1): no screen here swipes back, so init keeps nothing.
package com.qmuiteam.qmui.arch;

import android.app.Application;

public class QMUISwipeBackActivityManager {
    public static void init(Application application) {
    }
}
