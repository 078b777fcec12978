// Stand-in for Sentry Android replay internals (sentry-android-replay 8.47.0) under its R8 name:
// CaptureStrategy.ReplaySegment.Created, a cut segment's replay event (a) and the hint it is sent
// with; a(segment, scopes) captures it.
package io.sentry.android.replay.capture;

import io.sentry.Hint;
import io.sentry.IScopes;
import io.sentry.SentryReplayEvent;

public class i_2 extends k_2 {
    public final SentryReplayEvent a;
    public final Hint hint;

    public i_2(SentryReplayEvent replay, Hint hint) {
        this.a = replay;
        this.hint = hint;
    }

    public static void a(i_2 segment, IScopes scopes) {
        scopes.captureReplay(segment.a, segment.hint);
    }
}
