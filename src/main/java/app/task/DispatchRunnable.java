package app.task;

import app.canvas.ManagedCanvas;
import app.canvas.Publication;

/**
 * Follow-up of a canvas publication (kind 26), run 2000 ms after its transaction was committed: a
 * publication that is still pending by then fails the canvas.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final ManagedCanvas canvas;
    public final Publication publication;

    public DispatchRunnable(int kind, ManagedCanvas canvas, Publication publication) {
        this.kind = kind;
        this.canvas = canvas;
        this.publication = publication;
    }

    @Override
    public void run() {
        boolean pending;
        synchronized (canvas.lock) {
            Publication current = canvas.pendingAttachment;
            pending = current != null && current.ticket == publication.ticket;
        }
        if (pending) {
            canvas.onAttachmentFailed(publication, true, "canvas publication not committed within 2000 ms");
        }
    }
}
