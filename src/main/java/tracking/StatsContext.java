package tracking;

import app.stats.StatisticRecorder;

/**
 * Per-call statistics context: the recorder that collects events and errors for one pay or web
 * session.
 */
public final class StatsContext {
    public final StatisticRecorder recorder = new StatisticRecorder();
}
