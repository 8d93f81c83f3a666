// Stand-in for MVVMHabit's ToastUtils (me.goldze.mvvmhabit), which no registry serves: shows a
// real Toast on the main thread.
package me.goldze.mvvmhabit.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showLong(int resId) {
        show(Utils.getContext().getText(resId), Toast.LENGTH_LONG);
    }

    /**
     * Each call makes a new Toast; the library's ToastUtils cancels the one still showing.
     */
    private static void show(CharSequence text, int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(Utils.getContext(), text, duration).show();
        } else {
            MAIN.post(() -> Toast.makeText(Utils.getContext(), text, duration).show());
        }
    }
}
