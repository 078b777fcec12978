package app.stats;

import android.content.Context;

/**
 * Saves the statistics of a recorder at once, on the calling thread.
 */
public final class ActionTimer {
    private ActionTimer() {
    }

    public static void write(Context context, StatisticRecorder recorder, String tag, String key) {
        StatisticStore.persist(context, recorder.statisticFor(tag), key);
    }
}
