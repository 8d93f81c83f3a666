package butterknife.internal;

/**
 * ButterKnife lets one click through per main-looper turn and re-enables clicks with a posted
 * runnable; Robolectric drops that runnable when a test ends, so TestSnsApplication re-enables
 * after each test.
 */
public final class ClickDebounce {
    private ClickDebounce() {
    }

    public static void reset() {
        DebouncingOnClickListener.enabled = true;
    }
}
