// Stand-in for a Sentry Android internal (8.47.0) under its R8 name; the served AARs expose no public equivalent.
// A replay capture strategy: e sets the current segment's start time.
package io.sentry.android.replay.capture;

import io.sentry.SentryOptions;
import io.sentry.android.replay.ReplayCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.reflect.KProperty;

import java.util.Date;

public class c_2 {
    public Date segmentTimestamp;

    public void e(Date timestamp) {
        this.segmentTimestamp = timestamp;
    }

    /**
     * Cuts a replay segment of the frames cached since segmentTimestamp. Encoding the frames into
     * a video segment is the replay library's work, which the served AAR keeps private; this
     * stand-in therefore answers that no segment was made (k_2.FAILED).
     */
    public static k_2 l(n_2 capture, long duration, Date segmentTimestamp, io.sentry.protocol.SentryId replayId,
                        int segmentId, int height, int width, int frameRate, int bitRate) {
        return k_2.FAILED;
    }

    // Strategy state: options (a), background executor (e), frame cache (i), current segment id
    // (l), the persisted replay id (n) and the persisted properties (v).
    public static KProperty[] v = new KProperty[4];
    public SentryOptions a;
    public ExecutorService e;
    public ReplayCache i;
    public final AtomicInteger l = new AtomicInteger(0);
    public b_2 n;
}
