/*
 * Tracks the underlay root view's attachment to a window. Each attach replaces the surface facts
 * with a copy built from the next root attachment generation, then refreshes surface facts with
 * ATTACH. Each detach removes the pre-draw listener, releases the control session's hint for the
 * current generation, then resets the facts. Both paths drop the committed facts whenever the
 * facts are rewritten.
 */
package app.canvas;

import android.view.View;

public final class ViewAttachListener implements View.OnAttachStateChangeListener {
    public final CanvasUnderlay getWindow;

    public ViewAttachListener(CanvasUnderlay canvasUnderlay) {
        this.getWindow = canvasUnderlay;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
        view.getClass();
        CanvasUnderlay canvasUnderlay = this.getWindow;
        SurfaceFactsStore store = canvasUnderlay.epochState;
        long generation = store.facts.rootAttachmentGeneration;
        // The generation only advances while it can still be incremented without overflow
        Long nextGeneration;
        if (0L <= generation && generation < Long.MAX_VALUE) {
            nextGeneration = generation + 1L;
        } else {
            nextGeneration = null;
        }
        // Example: generation 0 becomes 1. A negative value or Long.MAX_VALUE leaves the facts and
        // committed state unchanged, but the refresh below still runs.
        if (nextGeneration != null) {
            long next = nextGeneration;
            store.facts = CanvasSurfaceFactsState.copy$default(store.facts, next, true, 0L, 0L, 0L, 57);
            // The committed facts are cleared with the state change so that no facts derived from
            // the old generation are reused.
            store.committed = null;
        }
        canvasUnderlay.refreshSurfaceFacts(SurfaceSignal.ATTACH);
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {
        view.getClass();
        CanvasUnderlay canvasUnderlay = this.getWindow;
        canvasUnderlay.removePreDrawListener(view);
        SurfaceFactsStore store = canvasUnderlay.epochState;
        // releaseHint receives the generation read before the facts are reset below, not the
        // zeroed one.
        canvasUnderlay.controlSession.releaseHint(store.facts.rootAttachmentGeneration);
        // Unlike attach, detach always rewrites the facts, passes 0L as the generation argument
        // and triggers no surface-fact refresh.
        store.facts = CanvasSurfaceFactsState.copy$default(store.facts, 0L, false, 0L, 0L, 0L, 57);
        store.committed = null;
    }
}
