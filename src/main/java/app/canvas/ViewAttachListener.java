package app.canvas;

import android.view.View;

/**
 * On attach, advances the root attachment generation and clears the cached facts. On detach,
 * releases the hint for the current generation and resets the generation to 0.
 */
public final class ViewAttachListener implements View.OnAttachStateChangeListener {
    public final CanvasUnderlay getWindow;

    public ViewAttachListener(CanvasUnderlay canvasUnderlay) {
        this.getWindow = canvasUnderlay;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
        // Null check: getClass throws NullPointerException when view is null.
        view.getClass();
        CanvasUnderlay canvasUnderlay = this.getWindow;
        SurfaceFactsStore store = canvasUnderlay.mView;
        long generation = ((CanvasSurfaceFactsState) store.state).rootAttachmentGeneration;
        // The generation only advances while it can still be incremented without overflow
        Long nextGeneration;
        // A negative generation also leaves the state untouched. For example, 4 becomes 5. The
        // ATTACH event below is sent either way.
        if (0L <= generation && generation < Long.MAX_VALUE) {
            nextGeneration = generation + 1L;
        } else {
            nextGeneration = null;
        }
        if (nextGeneration != null) {
            long next = nextGeneration;
            store.state = CanvasSurfaceFactsState.copy((CanvasSurfaceFactsState) store.state, next, true, 0L, 0L, 0L, 57);
            // Both caches are cleared with the state change so that no facts derived from the old
            // generation are reused.
            store.cachedFacts = null;
            store.cachedFactsMap = null;
        }
        canvasUnderlay.onSurfaceEvent(SurfaceEvent.ATTACH);
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {
        view.getClass();
        CanvasUnderlay canvasUnderlay = this.getWindow;
        canvasUnderlay.handleFailure(view);
        SurfaceFactsStore store = canvasUnderlay.mView;
        // Reads the generation before the reset below. Swapping these two steps would release
        // generation 0 instead.
        canvasUnderlay.hint.release(((CanvasSurfaceFactsState) store.state).rootAttachmentGeneration);
        store.state = CanvasSurfaceFactsState.copy((CanvasSurfaceFactsState) store.state, 0L, false, 0L, 0L, 0L, 59);
        store.cachedFacts = null;
        store.cachedFactsMap = null;
    }
}
