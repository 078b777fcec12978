package tracking;

import app.stats.StatisticRecorder;

/**
 * Per-call statistics context: the recorder that collects events and errors for one pay or web
 * session.
 */
public final class StatsContext {
    public final StatisticRecorder recorder = new StatisticRecorder();

    public StatsContext() {
    }

    /** A context for one call of the pay SDK: it starts with the call's tag and URL. */
    public StatsContext(android.content.Context context, String url, String tag) {
        recorder.addEvent(tag, url);
    }
}
