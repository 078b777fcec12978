// Stand-in for an R8-merged media3 analytics lambda (androidx.media3 1.4.1) under its R8 name;
// kind 10 (the one called) tells an analytics listener that video was disabled with the given
// decoder counters.
package o6;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class a implements ListenerSet.Event<AnalyticsListener> {
    private final Object b;
    private final Object c;
    private final int kind;

    public a(Object b, Object c, int kind) {
        this.b = b;
        this.c = c;
        this.kind = kind;
    }

    @Override
    public void invoke(AnalyticsListener listener) {
        if (kind != 10) {
            throw new IllegalStateException("no such analytics event kind: " + kind);
        }
        listener.onVideoDisabled((AnalyticsListener.EventTime) b, (DecoderCounters) c);
    }
}
