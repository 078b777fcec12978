// Stand-in for Sentry Android replay internals (sentry-android-replay 8.47.0) under its R8 name:
// CaptureStrategy.ReplaySegment, the result of cutting a segment. FAILED: no segment was made;
// i_2 is a created segment.
package io.sentry.android.replay.capture;

public abstract class k_2 {
    public static final k_2 FAILED = new k_2() {
    };
}
