package io.sentry.internal.debugmeta;

import kotlin.collections.ArrayDeque;

/**
 * GL sync objects (handles from glFenceSync) created for the ink compositor's frames and not yet
 * deleted; RenderTeardown deletes them when the GL resources are torn down.
 */
public final class b_2 {
    public final ArrayDeque<Long> syncObjects = new ArrayDeque<>();
    /** As media3's audio renderer event dispatcher (DeferredAction kind 2): the player's component listener. */
    public Object c;

    /**
     * The job of DispatchTask kind 0 on this merged R8 name. Which library task it was is not
     * known and nothing in the app posts that kind, so it reports itself unsupported; DispatchTask
     * logs the exception through PermissionHelper.logException.
     */
    public static void l(b_2 self) {
        throw new UnsupportedOperationException("DispatchTask kind 0: unidentified job");
    }
}
