// Stand-in for private lambdas of sentry-android-replay 8.47.0's ReplayIntegration, under their R8
// names u, w (onScreenshotRecorded's scope callbacks) and x (a step run for a caller that waits on
// a latch). The served class keeps such lambdas private, so this class holds them;
// ReplayIntegration itself is the served one.
package io.sentry.android.replay.lambdas;

import io.sentry.IScope;
import java.util.concurrent.CountDownLatch;

import kotlin.jvm.internal.Ref;

public final class ReplayIntegration {
    private ReplayIntegration() {
    }

    /** Puts the scope's current screen, without its package, into the ref (null without a screen). */
    @SuppressWarnings("unchecked")
    public static void u(Ref.ObjectRef<?> screen, IScope scope) {
        String name = scope.getScreen();
        ((Ref.ObjectRef<String>) screen).element = name == null ? null : name.substring(name.lastIndexOf('.') + 1);
    }

    /** The same for a screenshot recorded to a file. */
    public static void w(Ref.ObjectRef<?> screen, IScope scope) {
        u(screen, scope);
    }

    /**
     * The integration's step for a caller that waits on the latch. The served 8.47.0 holds no such
     * step; its counterpart there is close(). The latch is released however the close ends.
     */
    public static void x(io.sentry.android.replay.ReplayIntegration integration, CountDownLatch latch) {
        try {
            integration.close();
        } finally {
            latch.countDown();
        }
    }
}
