package tracking;

import app.stats.StatisticRecorder;

/**
 * Per-call statistics context: the recorder that collects events and errors for one pay or web
 * session.
 */
public final class StatsContext {
    public final StatisticRecorder recorder = new StatisticRecorder();
    public final android.content.Context context;
    /** This call's id, and the token that links it to the wallet (none is handed in). */
    public final String requestId = java.util.UUID.randomUUID().toString();
    public String linkToken = "";

    public StatsContext() {
        this.context = null;
    }

    /** A context for one call of the pay SDK: it starts with the call's tag and URL. */
    public StatsContext(android.content.Context context, String url, String tag) {
        this.context = context;
        recorder.addEvent(tag, url);
    }
}
