package app.stats;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps stashed statistic lines in private preferences until they are sent.
 */
public final class StatisticStore {
    public static final String PREFS = "statistic_stash";

    private StatisticStore() {
    }

    public static synchronized void persist(Context context, String stat, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putString(key != null ? key : String.valueOf(System.currentTimeMillis()), stat).apply();
    }

    /**
     * Closes a lock after the block it guarded (kotlin's closeFinally, which R8 put here): after a
     * failing block, a failure to close is added to the block's error.
     */
    public static void releaseLock(AutoCloseable lock, Throwable error) {
        kotlin.jdk7.AutoCloseableKt.closeFinally(lock, error);
    }
}
