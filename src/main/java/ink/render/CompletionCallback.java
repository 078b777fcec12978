package ink.render;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Completion of a paint, by kind. Kind 0 (preview, stroke, handoff epoch) gets the stroke's
 * RetainPresentation and has RenderTask check it against the stroke on the preview's thread.
 * Kind 1 (compositor, stroke id, onComplete) hands the finished frame's counters to onComplete.
 */
public final class CompletionCallback extends Lambda implements Function1 {
    public final int kind;
    public final Object owner;
    public final StrokeContext stroke;
    public final long epoch;
    public final long strokeId;
    public final Function1 onComplete;

    public CompletionCallback(MeshInkPreview preview, StrokeContext stroke, long epoch) {
        super(1);
        this.kind = 0;
        this.owner = preview;
        this.stroke = stroke;
        this.epoch = epoch;
        this.strokeId = stroke.strokeId;
        this.onComplete = null;
    }

    public CompletionCallback(FrontBufferedCompositor compositor, long strokeId, Function1 onComplete) {
        super(1);
        this.kind = 1;
        this.owner = compositor;
        this.stroke = null;
        this.epoch = 0L;
        this.strokeId = strokeId;
        this.onComplete = onComplete;
    }

    @Override
    public Object invoke(Object value) {
        if (this.kind == 0) {
            // The presentation is checked against the stroke on the preview's thread.
            MeshInkPreview preview = (MeshInkPreview) this.owner;
            preview.settings.handler.post(new RenderTask(preview, this.stroke, this.epoch, (RetainPresentation) value));
            return Unit.INSTANCE;
        }
        this.onComplete.invoke(value);
        return Unit.INSTANCE;
    }
}
