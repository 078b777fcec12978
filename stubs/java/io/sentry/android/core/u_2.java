// media3's StandaloneMediaClock under the R8 name the code uses (it sits in this package only by
// its name): a() is the position in microseconds, d(params) sets the playback parameters, e holds
// them. It hands on to the served StandaloneMediaClock.
package io.sentry.android.core;

import androidx.media3.exoplayer.StandaloneMediaClock;
import app.clock.ClockSource;
import app.params.ResetResult;

public final class u_2 {
    private final StandaloneMediaClock clock;
    public Object e;

    public u_2(ClockSource clock) {
        this.clock = new StandaloneMediaClock(clock);
        this.e = new ResetResult(this.clock.getPlaybackParameters());
    }

    public long a() {
        return this.clock.getPositionUs();
    }

    public void d(ResetResult params) {
        this.clock.setPlaybackParameters(params.parameters);
        this.e = params;
    }
}
