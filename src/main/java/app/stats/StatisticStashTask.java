/*
 * Runnable that renders statsContext's recorder as one line under tag and stores it through
 * StatisticStore under key; all four fields are fixed at construction.
 */
package app.stats;

import android.content.Context;

import tracking.StatsContext;

/**
 * Stashes the statistics of a context off the calling thread; errors are only formatted.
 */
public final class StatisticStashTask implements Runnable {
    public final Context context;
    public final StatsContext statsContext;
    public final String tag;
    public final String key;

    public StatisticStashTask(Context context, StatsContext statsContext, String tag, String key) {
        this.context = context;
        this.statsContext = statsContext;
        this.tag = tag;
        this.key = key;
    }

    @Override
    public final void run() {
        try {
            // With a null key, persist stores the line under the current time in milliseconds.
            StatisticStore.persist(context, statsContext.recorder.statisticFor(tag), key);
        } catch (Throwable th) {
            FilePickerUtils.stackTraceToString(th);
        }
    }
}
