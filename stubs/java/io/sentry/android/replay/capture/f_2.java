// Stand-in for Sentry Android replay internals (sentry-android-replay 8.47.0): the state of
// BufferCaptureStrategy that its captureReplay lambda reads, under its R8 name. The served AAR
// keeps these fields private: z holds the buffered replay segments (oldest first) and x the scopes
// they are captured into.
package io.sentry.android.replay.capture;

import io.sentry.IScopes;

import java.util.ArrayList;
import java.util.List;

public class f_2 {
    public final List<Object> z = new ArrayList<>();
    public IScopes x;

    public int currentSegment;

    /** Sets the current segment id. */
    public void f(int segment) {
        this.currentSegment = segment;
    }
}
