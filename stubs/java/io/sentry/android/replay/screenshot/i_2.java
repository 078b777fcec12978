// Stand-in for a Sentry Android replay internal (sentry-android-replay 8.47.0) under its R8 name;
// the served AAR exposes no public equivalent. A screenshot strategy with its debug overlay (d).
package io.sentry.android.replay.screenshot;

import io.sentry.android.replay.util.c_2;

public class i_2 {
    public c_2 d;

    /**
     * Masks the captured frame of root by the view hierarchy node and reports it (the debug
     * overlay shown when debug is set). This stand-in holds no captured frame, so there is
     * nothing to mask.
     */
    public void d(android.view.View root, io.sentry.android.replay.viewhierarchy.ViewHierarchyNode node, boolean debug) {
    }

    /** Ends a capture step; this stand-in keeps no capture state. */
    public void h() {
    }
}
