/*
 * One Function1 that does one of three jobs chosen by kind, using four captured objects whose
 * types depend on kind. Kind 0 turns a boolean paint outcome into a RetainPresentation for a
 * callback. Kind 1 handles a fence by dispatching a cursor task and submitting the frame sink to
 * the renderer state. Any other kind crops a displayed bitmap to a region given by four optional
 * integers.
 */
package ink.render;

import android.graphics.Bitmap;

import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.functions.Function1;

import app.asr.TaskRunner;
import app.canvas.CropRect;
import app.canvas.DisplayedBitmap;
import app.canvas.InkRenderer;
import app.canvas.MeshRetentionToken;
import frames.CursorSurface;
import frames.FrameScheduler;
import frames.FrameSink;
import frames.RendererState;
import frames.TaskDispatcher;
import sync.Fence;
import sync.RenderGate;

public final class MultiActionLambda extends kotlin.jvm.internal.Lambda implements Function1 {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int kind;

    /**
     * Callers must pass objects that match kind. Kind 0 expects a Function1, NativeMeshFrame,
     * MeshRetentionToken or null, and MeshInkBackend; kind 1 expects FrameScheduler,
     * RendererState, FrameSink and CursorSurface; others expect four Integers. A mismatch fails
     * with ClassCastException at invoke.
     */
    public MultiActionLambda(Object first, Object second, Object third, Object fourth, int kind) {
        super(1);
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.kind) {
            case 0:
                boolean booleanValue = ((Boolean) object).booleanValue();
                Function1 callback = (Function1) this.first;
                NativeMeshFrame frame = (NativeMeshFrame) this.second;
                long id = frame.strokeId;
                long sequence = frame.generation;
                long timestamp = frame.revision;
                // On success the revision is passed as a Long and the reason stays null; on
                // failure that Long is null and a reason is built.
                Long valueOf = booleanValue ? Long.valueOf(timestamp) : null;
                String str = null;
                if (!booleanValue) {
                    MeshRetentionToken token = (MeshRetentionToken) this.third;
                    // With no token, the reason is tokenMissing plus lastEvent read under the
                    // renderer lock, or unknown if lastEvent is null, e.g.
                    // tokenMissing:notMeshMode:active=false,...; a present token that still failed
                    // reports epochMismatch.
                    if (token == null) {
                        InkRenderer meshState = ((MeshInkBackend) this.fourth).meshState;
                        synchronized (meshState.getLock()) {
                            String lastEvent = meshState.getLastEvent();
                            str = "tokenMissing:".concat(lastEvent != null ? lastEvent : "unknown");
                        }
                    } else {
                        str = "epochMismatch";
                    }
                }
                callback.invoke(new RetainPresentation(id, sequence, timestamp, valueOf, booleanValue, str));
                return kotlin.Unit.INSTANCE;
            case 1:
                Fence fence = (Fence) object;
                RendererState rendererState = (RendererState) this.second;
                FrameSink frameSink = (FrameSink) this.third;
                fence.getClass();
                FrameScheduler frameScheduler = (FrameScheduler) this.first;
                TaskDispatcher dispatcher = frameScheduler.dispatcher;
                // The cursor task is dispatched only when the dispatcher has an executor; the
                // submit below does not depend on it.
                if (dispatcher.executor != null) {
                    dispatcher.dispatch(new TaskRunner((CursorSurface) this.fourth, frameSink, fence, 13));
                }
                // With one buffer or fewer, submission waits on the render gate: ready is read
                // under the gate's lock, and if it is false this fence is not submitted. With more
                // buffers it is submitted unconditionally.
                if (frameScheduler.bufferCount <= 1) {
                    RenderGate renderGate = rendererState.gate;
                    ReentrantLock reentrantLock = renderGate.lock;
                    reentrantLock.lock();
                    boolean ready;
                    try {
                        ready = renderGate.ready;
                    } finally {
                        reentrantLock.unlock();
                    }
                    if (ready) {
                        rendererState.submit(frameSink, fence);
                    }
                } else {
                    rendererState.submit(frameSink, fence);
                }
                return kotlin.Unit.INSTANCE;
            default:
                DisplayedBitmap displayedBitmap = (DisplayedBitmap) object;
                Bitmap bitmap = displayedBitmap.bitmap;
                Integer num = (Integer) this.first;
                Integer num2 = (Integer) this.second;
                Integer num3 = (Integer) this.third;
                Integer num4 = (Integer) this.fourth;
                CropRect region = null;
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // x and y default to 0 and must lie inside the bitmap; width and height default to
                // the rest of the bitmap and must be positive and fit. A 100×50 bitmap with (10,
                // 5, null, null) gives a 90×45 crop at (10, 5), while (10, 5, 95, null) gives null
                // since 95 exceeds 90.
                if (width > 0 && height > 0) {
                    int intValue = num != null ? num.intValue() : 0;
                    int intValue2 = num2 != null ? num2.intValue() : 0;
                    if (intValue >= 0 && intValue2 >= 0 && intValue < width && intValue2 < height) {
                        int intValue3 = num3 != null ? num3.intValue() : width - intValue;
                        int intValue4 = num4 != null ? num4.intValue() : height - intValue2;
                        if (intValue3 > 0 && intValue4 > 0 && intValue3 <= width - intValue && intValue4 <= height - intValue2) {
                            region = new CropRect(intValue, intValue2, intValue3, intValue4);
                        }
                    }
                }
                return region != null
                        ? Bitmap.createBitmap(bitmap, region.x, region.y, region.w, region.h)
                        : null;
        }
    }
}
