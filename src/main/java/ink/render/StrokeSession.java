/*
 * Mutable per-stroke holder of buffers, timestamps, endpoint points and flags, with no methods or
 * locking of its own, so callers coordinate access to its public fields.
 */
package ink.render;

import predictor.stylus.RealPointPredictor;
import predictor.stylus.RealStylusPoint;

public final class StrokeSession {
    public final MeshRenderHelperHolder pathBuffer = new MeshRenderHelperHolder(1);
    /**
     * Starts at 1.0f, while the long timestamps start at 0 and the object fields at null until
     * assigned elsewhere.
     */
    public float scale = 1.0f;

    public final RingBufferStats pointBuffer1 = new RingBufferStats();
    public final RingBufferStats pointBuffer2 = new RingBufferStats();
    public final RingBufferStats pointBuffer3 = new RingBufferStats();
    public final RingBufferStats pointBuffer4 = new RingBufferStats();
    public final RingBufferStats pointBuffer5 = new RingBufferStats();

    public final kotlin.collections.ArrayDeque timer = new kotlin.collections.ArrayDeque();
    public long startTime;
    public long lastTime;
    public long firstTime;
    public long lastSampleTime;
    public long lastDrawTime;
    public long lastUpdateTime;
    public long lastFlushTime;
    public RealStylusPoint startPoint;
    public RealStylusPoint endPoint;
    public boolean isActive;
    public boolean predictionEnabled;
    public TailKey renderState;
    public boolean isCanceled;
    public PendingAnchor pointerState;
    public NativeRawSample meshInfo;
    public boolean isErasing;
    public RealPointPredictor geometry;
}
