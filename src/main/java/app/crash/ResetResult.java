package app.crash;

import android.os.Handler;
import android.os.Looper;

/** Runs reset after config.delayMs (DispatchTask kind 16 calls resetAfter with that delay). */
public final class ResetResult {
    /** The delay setting. */
    public static final class Config {
        public long delayMs;
    }

    public final Config config = new Config();
    public final Runnable reset;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ResetResult(Runnable reset) {
        this.reset = reset;
    }

    public void resetAfter(long delayMs) {
        handler.removeCallbacks(reset);
        handler.postDelayed(reset, delayMs);
    }
}
