// Stand-in for a Sentry Android replay internal (sentry-android-replay 8.47.0) under its R8 name; the served AAR exposes no public equivalent.
// A screenshot strategy holding its recorder configuration (d).
package io.sentry.android.replay.screenshot;

import io.sentry.android.replay.ScreenshotRecorderConfig;

public class c_2 {
    public ScreenshotRecorderConfig d;
}
