package app.canvas;

import java.util.List;

import builders.ArrayListBuilder;
import collections.ArrayDeque2;
import collections.ListUtils;
import converters.ArgumentConverters;

// Pairs queued submissions with images in arrival order; once closed, every image is handed back as discarded.
public final class SubmissionPairer {

    public Long currentProducerId;
    public long lastSequence;
    public boolean closed;
    public final ArrayDeque2 pendingMatches = new ArrayDeque2();
    public final ArrayDeque2 pendingImages = new ArrayDeque2();

    public final synchronized Update submit(LeaseHolder image) {
        // After close the image goes straight back as discarded (defaults 5 keeps only that list).
        if (closed) return new Update(null, ArgumentConverters.listOf(image), null, 5);
        pendingImages.addLast(image);
        // The 13th waiting image closes the pairer with CapacityExceeded and hands back every held
        // image.
        return pendingImages.size > 12 ? closeWith(new CapacityExceeded()) : drain();
    }

    /**
     * Not synchronized; it is called only from within the synchronized submit.
     */
    public final Update drain() {
        ArrayDeque2 matches = pendingMatches;
        // With nothing to pair, returns an all-default Update (defaults 7).
        if (matches.isEmpty() || pendingImages.isEmpty()) return new Update(null, null, null, 7);
        ArrayListBuilder output = new ArrayListBuilder(10);
        // Pairs oldest with oldest. Leftovers in either queue wait for the next call.
        while (!matches.isEmpty() && !pendingImages.isEmpty()) {
            Submission match = (Submission) matches.removeFirst();
            output.add(new BufferMatch(match.producerId, match.sequence, match.payload, pendingImages.removeFirst()));
        }
        return new Update(ArgumentConverters.build(output), null, null, 6);
    }

    public final synchronized Update close(ExternalDetail reason) {
        // A second close returns an empty Update and keeps the first reason.
        return closed ? new Update(null, null, null, 7) : closeWith(reason);
    }

    /**
     * Not synchronized; it is called only from within submit and close, which hold the lock.
     */
    public final Update closeWith(CapacityResult reason) {
        closed = true;
        pendingMatches.clear();
        ArrayDeque2 images = pendingImages;
        List discarded = ListUtils.toList(images);
        images.clear();
        return new Update(null, discarded, reason, 1);
    }
}
