// Stand-in for MVVMHabit's CaocConfig (me.goldze.mvvmhabit), which no registry serves: when
// enabled, an uncaught exception on the main thread opens the configured error Activity.
package me.goldze.mvvmhabit.crash;

import android.app.Activity;
import android.content.Intent;

import me.goldze.mvvmhabit.utils.Utils;

public final class CaocConfig {
    /** The handler in place before the first apply; later applies replace only their own. */
    private static Thread.UncaughtExceptionHandler original;

    private CaocConfig() {
    }

    public static final class Builder {
        private boolean enabled = true;
        private Class<? extends Activity> errorActivity;

        public static Builder create() {
            return new Builder();
        }

        public Builder enabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder errorActivity(Class<? extends Activity> errorActivity) {
            this.errorActivity = errorActivity;
            return this;
        }

        public void apply() {
            if (!enabled || errorActivity == null) {
                return;
            }
            if (original == null) {
                original = Thread.getDefaultUncaughtExceptionHandler();
            }
            Thread.UncaughtExceptionHandler previous = original;
            Class<? extends Activity> target = errorActivity;
            Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
                Intent intent = new Intent(Utils.getContext(), target)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                Utils.getContext().startActivity(intent);
                if (previous != null) {
                    previous.uncaughtException(thread, error);
                }
            });
        }
    }
}
