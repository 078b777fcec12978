/*
 * Holds a deferred resize for a compositor's stroke renderer: it keeps a width and height and,
 * when invoked, passes them to the renderer's surface size.
 */
package ink.render;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class SurfaceResizeTask extends Lambda implements Function0 {
    public SurfaceResizeTask(FrontBufferedCompositor frontBufferedCompositor, int i, int i2) {
        super(0);
        this.owner = frontBufferedCompositor;
        this.width = i;
        this.height = i2;
    }

    /**
     * Resizes only when frameTracker exists and prepare() returns NoError. Otherwise the
     * request is dropped.
     */
    public final Object invoke() {
        // frameTracker is read once into a local, so the null check and both calls use the same
        // renderer even if the field changes meanwhile.
        StrokeRenderer it = this.owner.frameTracker;
        if (it != null && (it.prepare() instanceof NoError)) {
            it.updateSurfaceSize(this.width, this.height);
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
    public final int width;
    public final int height;
    public final FrontBufferedCompositor owner;
}
