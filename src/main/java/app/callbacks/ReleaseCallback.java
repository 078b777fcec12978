package app.callbacks;

import ink.render.FrameTimings;
import ink.render.MeshInkPreview;
import ink.render.NativeMeshFrame;
import ink.render.PendingStrokeState;
import ink.render.ReadyStrokeSummary;
import ink.render.RetainPresentation;
import ink.render.StrokeBackendRouter;
import ink.render.StrokeContext;
import ink.render.StrokeKey;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * A stroke's answer from its backend, by kind. Kind 0 (the router's dispatchPaint): the retained
 * paint's RetainPresentation; one that reached the screen releases a pending compositor switch
 * waiting on that frame, and the caller's callback hears it. Kind 2 (the backend's finishRender):
 * the stroke's final render counters are stored in the preview's pending state for the stroke and
 * the stroke summary is logged once every part of it is present.
 */
public final class ReleaseCallback extends Lambda implements Function1 {
    /** Kind 0: the router; kind 2: the preview. */
    public final Object owner;
    /** Kind 0: the painted frame; kind 2: the stroke key. */
    public final Object subject;
    /** Kind 0: the caller's callback; kind 2: the stroke context. */
    public final Object target;
    public final int kind;

    public ReleaseCallback(StrokeBackendRouter router, NativeMeshFrame frame, Function1 callback) {
        super(1);
        this.owner = router;
        this.subject = frame;
        this.target = callback;
        this.kind = 0;
    }

    public ReleaseCallback(MeshInkPreview preview, StrokeKey key, StrokeContext stroke, int kind) {
        super(1);
        this.owner = preview;
        this.subject = key;
        this.target = stroke;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        if (this.kind == 0) {
            if (((RetainPresentation) value).success) {
                StrokeBackendRouter.fallbackFatal((StrokeBackendRouter) this.owner, (NativeMeshFrame) this.subject);
            }
            return ((Function1) this.target).invoke(value);
        }
        FrameTimings counters = (FrameTimings) value;
        MeshInkPreview preview = (MeshInkPreview) this.owner;
        StrokeKey key = (StrokeKey) this.subject;
        ReadyStrokeSummary ready;
        synchronized (preview.stateLock) {
            PendingStrokeState state = preview.getStrokeState(key);
            state.request = counters;
            ready = preview.takeSnapshot(key);
        }
        // Logged outside the lock, as onStrokeEnd does.
        if (ready != null) {
            preview.logStrokeCounters(ready);
        }
        return Unit.INSTANCE;
    }
}
