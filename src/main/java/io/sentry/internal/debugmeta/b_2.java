package io.sentry.internal.debugmeta;

import kotlin.collections.ArrayDeque;

/**
 * GL sync objects (handles from glFenceSync) created for the ink compositor's frames and not yet
 * deleted; RenderTeardown deletes them when the GL resources are torn down.
 */
public final class b_2 {
    public final ArrayDeque<Long> syncObjects = new ArrayDeque<>();
}
