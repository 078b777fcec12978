// Stand-in for two private scope lambdas of sentry-android-replay 8.47.0's ReplayIntegration, under
// their R8 names u and w. The served class keeps them private (onScreenshotRecorded's scope
// callbacks), so this class holds them; ReplayIntegration itself is the served one.
package io.sentry.android.replay.lambdas;

import io.sentry.IScope;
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
}
