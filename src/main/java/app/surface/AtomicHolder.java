package app.surface;

import diagnostics.stall.JournalEntry;

import kotlin.collections.ArrayDeque;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;

/**
 * A small shared holder: kind tells the role it plays for its creator, value holds one object. As
 * the stall watchdog's journal (StallWatchdogHolder.LOCK) it keeps the latest JOURNAL_LIMIT
 * entries in entries, oldest first; callers copy entries under the holder's lock.
 */
public class AtomicHolder implements androidx.graphics.lowlatency.GLFrontBufferedRenderer.Callback<Object> {
    public static final int JOURNAL_LIMIT = 100;

    public final int kind;
    public volatile Object value;
    public final ArrayDeque entries = new ArrayDeque();
    /** As PayCallbacks.completionSlot (kind 25): the Alipay payment in progress. */
    public final java.util.concurrent.atomic.AtomicReference<Object> reference = new java.util.concurrent.atomic.AtomicReference<>();

    public AtomicHolder(int kind) {
        this.kind = kind;
    }

    public AtomicHolder(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * The image decoder (kind 10, value holds the DecodeTarget): decodes with ImageDecoder, whose
     * header listener reports the size; null when the image can't be decoded. The header gives
     * the rotation and flip that a subclass applies.
     */
    public android.graphics.Bitmap decode(ByteBuffer buffer, app.imagedecode.Mp3FrameHeader header) {
        try {
            return android.graphics.ImageDecoder.decodeBitmap(android.graphics.ImageDecoder.createSource(buffer),
                new app.imagedecode.ImageHeaderListener(this));
        } catch (java.io.IOException | RuntimeException e) {
            return null;
        }
    }

    /** Appends one journal line, dropping the oldest once the limit is reached. */
    public final synchronized void record(long atMs, String stage, String detail) {
        if (entries.size() >= JOURNAL_LIMIT) {
            entries.removeFirst();
        }
        entries.addLast(new JournalEntry(atMs, stage, detail));
    }

    /** Six vertices of x, y, u, v (96 bytes) for a textured quad (kind 16). */
    public final FloatBuffer buffer = ByteBuffer.allocateDirect(96).order(ByteOrder.nativeOrder()).asFloatBuffer();

    /** Pixel coordinate to clip space: 0 maps to -1 and size to 1. */
    public static float toClip(int coord, int size) {
        return ((float) coord / (float) size) * 2.0f - 1.0f;
    }

    /** Puts one quad vertex (position, texture coordinate) into buffer. */
    public final void putVertex(float x, float y, float u, float v) {
        this.buffer.put(x).put(y).put(u).put(v);
    }

    private ink.render.ModalLruMap pressureEntries;

    /**
     * Pressure history (kind 17): pointer id to an ArrayDeque of that pointer's latest pressures,
     * for the four most recent pointers.
     */
    public final synchronized ink.render.ModalLruMap pressureEntries() {
        if (this.pressureEntries == null) {
            this.pressureEntries = new ink.render.ModalLruMap(this);
        }
        return this.pressureEntries;
    }

    /** Appends a pointer's pressures to its history, keeping the latest PRESSURE_LIMIT. */
    public final synchronized void appendPressures(int pointerId, List<Float> pressures) {
        ink.render.ModalLruMap map = pressureEntries();
        ArrayDeque history = (ArrayDeque) map.get(pointerId);
        if (history == null) {
            history = new ArrayDeque();
            map.put(pointerId, history);
        }
        for (Float pressure : pressures) {
            if (history.size() >= PRESSURE_LIMIT) {
                history.removeFirst();
            }
            history.addLast(pressure);
        }
    }

    public static final int PRESSURE_LIMIT = 16;

    /**
     * Front-buffered layer of a FrontBufferedCompositor (kind 15, value holds the compositor): draws
     * the one scheduled frame of the source into the bound front buffer. A drawn frame is counted
     * and acknowledged to the source, which is resubmitted when a newer frame waits; a retryable
     * failure goes to the compositor's retry state, any other failure to its fallback.
     */
    @Override
    public void onDrawFrontBufferedLayer(androidx.graphics.opengl.egl.EGLManager eglManager, int width, int height,
                                         androidx.graphics.lowlatency.BufferInfo bufferInfo, float[] transform, Object param) {
        ink.render.FrontBufferedCompositor compositor = (ink.render.FrontBufferedCompositor) value;
        ink.render.PreviewSource source = (ink.render.PreviewSource) param;
        ink.render.GlCapturedMeshFrame frame = source.snapshot();
        // Nothing is scheduled: the source was cancelled or its frame is already being drawn.
        if (frame == null) {
            return;
        }
        ink.render.StrokeRenderer renderer = compositor.frameTracker;
        if (renderer == null) {
            compositor.handleFailedSubmit(frame, "noRenderer");
            return;
        }
        float[] mvp = app.stats.StatisticWriter.projectMatrix(width, height, transform);
        if (mvp == null) {
            compositor.handleFailedSubmit(frame, "invalidTarget");
            return;
        }
        int[] binding = new int[1];
        android.opengl.GLES20.glGetIntegerv(android.opengl.GLES20.GL_FRAMEBUFFER_BINDING, binding, 0);
        ink.render.Failure result = renderer.draw(new ink.render.GlCompositorPresentRequest(frame.strokeId, frame.generation,
                frame.revision, frame.params, width, height, mvp, compositor.damageRect, binding[0]));
        if (result instanceof ink.render.PresentedFrame) {
            // The copied share is measured against the whole target.
            compositor.metrics.recordPresentation((ink.render.PresentedFrame) result, (long) width * height);
            if (source.accept(frame)) {
                compositor.resubmitFrame(source);
            }
        } else if (result instanceof ink.render.RetryableFailure) {
            compositor.applyRetryState(new ink.render.MeshRenderFailure(frame.strokeId, frame.generation,
                    ((ink.render.RetryableFailure) result).stage));
        } else if (result instanceof ink.render.DrawFatalFailure) {
            compositor.handleFailedSubmit(frame, ((ink.render.DrawFatalFailure) result).stage);
        }
    }

    /** Multi-buffered layer of kind 15: drawn by FrameHandoff (kind 2), which reads the compositor from value. */
    @Override
    public void onDrawMultiBufferedLayer(androidx.graphics.opengl.egl.EGLManager eglManager, int width, int height,
                                         androidx.graphics.lowlatency.BufferInfo bufferInfo, float[] transform,
                                         java.util.Collection<? extends Object> params) {
    }
}
