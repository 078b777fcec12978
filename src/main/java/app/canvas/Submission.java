/*
 * Immutable submission of a producer id, a sequence number and a handoff frame; SubmissionPairer
 * takes these in order from its pending queue and pairs each with an image in a BufferMatch.
 */
package app.canvas;

public final class Submission {

    public final long producerId;
    public final long sequence;
    public final CanvasHandoffFrame payload;

    public Submission(long producerId, long sequence, CanvasHandoffFrame payload) {
        this.producerId = producerId;
        this.sequence = sequence;
        this.payload = payload;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Submission)) return false;
        Submission that = (Submission) other;
        // payload is dereferenced in equals and hashCode, so it must be non-null.
        return producerId == that.producerId && sequence == that.sequence && payload.equals(that.payload);
    }

    @Override
    public int hashCode() {
        return 31 * (31 * Long.hashCode(producerId) + Long.hashCode(sequence)) + payload.hashCode();
    }

    @Override
    public String toString() {
        return "Submission(producerId=" + producerId + ", sequence=" + sequence + ", payload=" + payload + ")";
    }
}
