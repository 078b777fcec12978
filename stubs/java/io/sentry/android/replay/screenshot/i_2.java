// Stand-in for a Sentry Android replay internal (sentry-android-replay 8.47.0) under its R8 name;
// the served AAR exposes no public equivalent. A screenshot strategy with its debug overlay (d).
package io.sentry.android.replay.screenshot;

import io.sentry.android.replay.util.c_2;

public class i_2 {
    public c_2 d;
}
