// Stand-in for MVVMHabit's BaseApplication (me.goldze.mvvmhabit), which no registry serves: an
// Application that hands its context to Utils.
package me.goldze.mvvmhabit.base;

import android.app.Application;

import me.goldze.mvvmhabit.utils.Utils;

public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
    }
}
