/*
 * Renderer lifecycle tasks for a FrontBufferedCompositor, chosen by kind. Kinds 0 to 2 mark the
 * current StrokeRenderer dirty. Kind 3 tears down: it deletes queued GL sync objects and releases
 * the renderer and its FrontBufferedRenderer once. It then drops the renderer, clears the viewport
 * and color space under handleMonitor, and resets both warm-up flags. Any other kind creates the
 * renderer if needed, prepares it, and records whether warm-up succeeded or failed fatally. The GL
 * calls here need a current GL context on the calling thread.
 */
package ink.render;

import android.opengl.GLES30;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.ArrayDeque;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RenderTeardown extends Lambda implements Function0 {
    public final int kind;
    public final FrontBufferedCompositor owner;

    public RenderTeardown(FrontBufferedCompositor frontBufferedCompositor, int i) {
        super(0);
        this.kind = i;
        this.owner = frontBufferedCompositor;
    }

    @Override
    public final Object invoke() {
        StrokeRenderer strokeRenderer;
        AtomicBoolean atomicBoolean;
        switch (this.kind) {
            case 0: {
                // Kinds 0, 1 and 2 behave the same; if there is no renderer, nothing happens.
                final StrokeRenderer frameTracker = this.owner.frameTracker;
                if (frameTracker != null) {
                    frameTracker.dirty = true;
                }
                break;
            }
            case 1: {
                final StrokeRenderer frameTracker2 = this.owner.frameTracker;
                if (frameTracker2 != null) {
                    frameTracker2.dirty = true;
                }
                break;
            }
            case 2: {
                final StrokeRenderer frameTracker3 = this.owner.frameTracker;
                if (frameTracker3 != null) {
                    frameTracker3.dirty = true;
                }
                break;
            }
            case 3: {
                // The deque is drained completely, so each queued sync is deleted once and none
                // remain.
                final ArrayDeque syncObjects = (ArrayDeque) this.owner.debugMetaCache.syncObjects;
                while (!syncObjects.isEmpty()) {
                    GLES30.glDeleteSync(((Number) syncObjects.removeFirst()).longValue());
                }
                final StrokeRenderer frameTracker4 = this.owner.frameTracker;
                // The released flag makes this block run once per renderer; the nested check does
                // the same for the FrontBufferedRenderer.
                if (frameTracker4 != null && !frameTracker4.released) {
                    frameTracker4.released = true;
                    frameTracker4.prepared = false;
                    frameTracker4.surfaceSize = null;
                    frameTracker4.cache = null;
                    frameTracker4.dirty = true;
                    frameTracker4.strokeId = null;
                    frameTracker4.generation = null;
                    final FrontBufferedRenderer frontRenderer = frameTracker4.resources;
                    if (!frontRenderer.released) {
                        frontRenderer.released = true;
                        frontRenderer.prepared = false;
                        frontRenderer.release();
                    }
                }
                final FrontBufferedCompositor owner = this.owner;
                // Cleared even when the renderer was already released, so the warm-up path builds
                // a fresh one through the scheduler.
                owner.frameTracker = null;
                synchronized (owner.handleMonitor) {
                    owner.pendingViewport.set(null);
                    owner.lastColorSpace = null;
                }
                this.owner.uptimeClock.getClass();
                // Both flags go false, leaving neither the warmed nor the failed state.
                this.owner.shaderWarmed.set(false);
                this.owner.warmupFailed.set(false);
                return Unit.INSTANCE;
            }
            default: {
                final FrontBufferedCompositor owner3 = this.owner;
                strokeRenderer = owner3.frameTracker;
                atomicBoolean = owner3.warmupFailed;
                // The new renderer is stored before prepare, so it stays installed even when
                // prepare fails.
                if (strokeRenderer == null) {
                    strokeRenderer = (StrokeRenderer) owner3.scheduler.invoke();
                    owner3.frameTracker = strokeRenderer;
                }
                final RenderFailure prepare = strokeRenderer.prepare();
                // On success, the stored size pair, if any, is applied as two ints. The error is
                // then cleared, the warmed flag is set and the failed flag is cleared.
                if (prepare.equals(NoError.INSTANCE)) {
                    final Pair lastFrameColor = owner3.lastFrameColor;
                    if (lastFrameColor != null) {
                        strokeRenderer.updateSurfaceSize(((Number) lastFrameColor.getFirst()).intValue(),
                                ((Number) lastFrameColor.getSecond()).intValue());
                    }
                    try {
                        FrontBufferedCompositor.logGlCompositorInfo(owner3);
                    } catch (Throwable ignored) {
                        // logging GL info is best effort
                    }
                    owner3.warmupError = null;
                    owner3.shaderWarmed.set(true);
                    atomicBoolean.set(false);
                } else if (prepare instanceof PrepareFatalFailure) {
                    owner3.warmupError = "compositorPreflight";
                    atomicBoolean.set(true);
                    owner3.mismatchFlag.set(true);
                    owner3.metrics.onStart();
                }
                return Unit.INSTANCE;
            }
        }
        // Reached only by kinds 0 to 2 after their break.
        return Unit.INSTANCE;
    }
}
