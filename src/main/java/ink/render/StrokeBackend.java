package ink.render;

import app.coroutines.ThreadedLambda;

import kotlin.jvm.functions.Function1;

/**
 * StrokeBackendRouter implements this interface and also routes strokes to a primary and a
 * fallback implementation of it.
 */
public interface StrokeBackend {
    boolean dispatchPaint(NativeMeshFrame descriptor, boolean bridge, Function1 callback);

    boolean isBusy();

    void clearAll(String reason);

    void finishRender(long strokeId, Function1 callback);

    void flushBackend();

    boolean holdsContent();

    String currentReason();

    void cancelWithResult(String reason, HideCompletionHandler handler);

    boolean drawStroke(long nativeStrokeId, long toolSlot, RenderTarget surfaceMode, int samplingQuant, float rawX, float rawY, float pressure);

    void dispose();

    boolean removeStroke(NativeMeshFrame descriptor);

    boolean tryRemove(NativeMeshFrame descriptor, ThreadedLambda callback);

    String currentRoute();

    /** Whether strokes the backend no longer tracks still show: by default while it is busy. */
    default boolean hasRetainedContent() {
        return isBusy();
    }

    /** Clears what the backend still shows of strokes it no longer tracks. */
    default void clearRetained() {
        clearAll("clearRetained");
    }
}
