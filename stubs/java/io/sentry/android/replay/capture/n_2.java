// Stand-in for Sentry Android replay internals (sentry-android-replay 8.47.0): the state of
// SessionCaptureStrategy that its segment lambda uses, under its R8 name. The served AAR keeps
// these private: x is the scopes a segment is captured into, f sets the current segment id.
package io.sentry.android.replay.capture;

import io.sentry.IScopes;
import io.sentry.SentryOptions;
import io.sentry.android.replay.ReplayCache;
import io.sentry.protocol.SentryId;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class n_2 {
    public IScopes x;
    public int currentSegment;

    public void f(int segment) {
        this.currentSegment = segment;
    }

    /** The frame cache of the replay (may be null before start). */
    public ReplayCache i;
    /** The Sentry options the strategy runs with. */
    public SentryOptions w;
    /** The current segment's start time. */
    public final b_2 k = new b_2();
    /** Whether the app is terminating. */
    public final AtomicBoolean h = new AtomicBoolean(false);
    /** When the replay started (epoch milliseconds). */
    public final AtomicLong l = new AtomicLong();
    public SentryId currentReplayId = SentryId.EMPTY_ID;

    /** The current replay id. */
    public SentryId b() {
        return this.currentReplayId;
    }

    /** The current segment id. */
    public int h() {
        return this.currentSegment;
    }

    /** Sets the current segment's start time. */
    public void e(Date timestamp) {
        this.k.a.set(timestamp);
    }

    /** The persisted current screen name; its owner and change listener are in b and c. */
    public final b_2 m = new b_2();
}
