package app.callbacks;

import ink.render.FrameTimings;
import ink.render.MeshInkPreview;
import ink.render.PendingStrokeState;
import ink.render.ReadyStrokeSummary;
import ink.render.StrokeContext;
import ink.render.StrokeKey;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Receives a stroke's final render counters from the backend's finishRender (kind 2): stores them
 * in the preview's pending state for the stroke and logs the stroke summary once every part of it
 * is present.
 */
public final class ReleaseCallback extends Lambda implements Function1 {
    public final MeshInkPreview preview;
    public final StrokeKey key;
    public final StrokeContext stroke;
    public final int kind;

    public ReleaseCallback(MeshInkPreview preview, StrokeKey key, StrokeContext stroke, int kind) {
        super(1);
        this.preview = preview;
        this.key = key;
        this.stroke = stroke;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        FrameTimings counters = (FrameTimings) value;
        MeshInkPreview preview = this.preview;
        ReadyStrokeSummary ready;
        synchronized (preview.stateLock) {
            PendingStrokeState state = preview.getStrokeState(this.key);
            state.request = counters;
            ready = preview.takeSnapshot(this.key);
        }
        // Logged outside the lock, as onStrokeEnd does.
        if (ready != null) {
            preview.logStrokeCounters(ready);
        }
        return Unit.INSTANCE;
    }
}
