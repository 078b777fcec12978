// Stand-in for media3's DefaultAnalyticsCollector (androidx.media3 1.4.1 keeps these members
// private) under its R8 name: d tracks the period being read (e), H makes an event time for a
// period, L sends an event to the analytics listeners.
package r0;

import android.os.SystemClock;

import androidx.media3.common.Timeline;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.MediaSource;

import java.util.concurrent.CopyOnWriteArraySet;

public class c_2 {
    public final Tracker d = new Tracker();
    public final CopyOnWriteArraySet<AnalyticsListener> listeners = new CopyOnWriteArraySet<>();
    public Timeline timeline = Timeline.EMPTY;

    public static final class Tracker {
        public MediaSource.MediaPeriodId e;
    }

    /** The event time of the given period, now, in the current timeline. */
    public AnalyticsListener.EventTime H(MediaSource.MediaPeriodId periodId) {
        long realtimeMs = SystemClock.elapsedRealtime();
        return new AnalyticsListener.EventTime(realtimeMs, timeline, 0, periodId, 0L, timeline, 0, periodId, 0L, 0L);
    }

    /** Sends the event (flag eventFlag) to every analytics listener. */
    public void L(AnalyticsListener.EventTime eventTime, int eventFlag, ListenerSet.Event<AnalyticsListener> event) {
        for (AnalyticsListener listener : listeners) {
            event.invoke(listener);
        }
    }
}
