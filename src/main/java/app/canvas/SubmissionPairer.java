/*
 * Keeps two FIFO queues, one of submissions and one of images, and reports each change as an
 * Update holding the paired matches, the images handed back and an optional close reason.
 */
package app.canvas;

import java.util.List;

import kotlin.collections.ArrayDeque;
import kotlin.collections.CollectionsKt;

// Pairs queued submissions with images in arrival order; once closed, every image is handed back as discarded.
public final class SubmissionPairer {

    public Long currentProducerId;
    public long lastSequence;
    public boolean closed;
    public final ArrayDeque pendingMatches = new ArrayDeque();
    public final ArrayDeque pendingImages = new ArrayDeque();

    public final synchronized Update submit(LeaseHolder image) {
        // Code 5 keeps only discardedImages, so the late image comes straight back with no matches
        // and no reason.
        if (closed) return new Update(null, CollectionsKt.listOf(image), null, 5);
        pendingImages.addLast(image);
        // The cap is checked after adding, so the thirteenth unpaired image closes the pairer and
        // all thirteen come back as discarded with CapacityExceeded.
        return pendingImages.size() > 12 ? closeWith(new CapacityExceeded()) : drain();
    }

    /**
     * drain and closeWith take no lock of their own; submit and close call them while holding this
     * object's monitor.
     */
    public final Update drain() {
        ArrayDeque matches = pendingMatches;
        if (matches.isEmpty() || pendingImages.isEmpty()) return new Update(null, null, null, 7);
        List output = CollectionsKt.createListBuilder(10);
        while (!matches.isEmpty() && !pendingImages.isEmpty()) {
            Submission match = (Submission) matches.removeFirst();
            output.add(new BufferMatch(match.producerId, match.sequence, match.payload, pendingImages.removeFirst()));
        }
        return new Update(CollectionsKt.build(output), null, null, 6);
    }

    public final synchronized Update close(ExternalDetail reason) {
        return closed ? new Update(null, null, null, 7) : closeWith(reason);
    }

    public final Update closeWith(CapacityResult reason) {
        closed = true;
        pendingMatches.clear();
        ArrayDeque images = pendingImages;
        List discarded = CollectionsKt.toList(images);
        images.clear();
        // Code 1 keeps discardedImages and the reason and empties matches; pending submissions are
        // dropped without being reported.
        return new Update(null, discarded, reason, 1);
    }
}
