/*
 * Immutable result of an ingest call: a status code, a revision, an accepted count, a count of
 * filtered duplicates, and the sample sequence number that acceptance reaches. Two receipts are
 * equal only when all five values match, and toString prints each of them by name.
 */
package ink.render;

import app.crash.HashMix;

public final class NativeIngestReceipt {
    public NativeIngestReceipt(int status, long revision, long acceptedCount, long duplicatesFiltered, long acceptedThroughSampleSeq) {
        this.status = status;
        this.revision = revision;
        this.acceptedCount = acceptedCount;
        this.duplicatesFiltered = duplicatesFiltered;
        this.acceptedThroughSampleSeq = acceptedThroughSampleSeq;
    }

    public final boolean equals(Object other) {
        boolean result;
        if (this != other) {
            if (other instanceof NativeIngestReceipt) {
                NativeIngestReceipt nativeIngestReceipt = (NativeIngestReceipt)other;
                if (this.status == nativeIngestReceipt.status && this.revision == nativeIngestReceipt.revision && this.acceptedCount == nativeIngestReceipt.acceptedCount && this.duplicatesFiltered == nativeIngestReceipt.duplicatesFiltered && this.acceptedThroughSampleSeq == nativeIngestReceipt.acceptedThroughSampleSeq) {
                    result = true;
                } else {
                    result = false;
                }
            } else {
                result = false;
            }
        } else {
            result = true;
        }
        return result;
    }

    public final int hashCode() {
        // The hash starts from status and then folds in revision, acceptedCount,
        // duplicatesFiltered and acceptedThroughSampleSeq in that order, the same order equals
        // uses to compare them.
        int result = Integer.hashCode(this.status) * 31;
        return Long.hashCode(this.acceptedThroughSampleSeq) + HashMix.mix(this.duplicatesFiltered, HashMix.mix(this.acceptedCount, HashMix.mix(this.revision, result, 31), 31), 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("NativeIngestReceipt(status=");
        sb.append(this.status);
        sb.append(", revision=");
        sb.append(this.revision);
        sb.append(", acceptedCount=");
        sb.append(this.acceptedCount);
        sb.append(", duplicatesFiltered=");
        sb.append(this.duplicatesFiltered);
        sb.append(", acceptedThroughSampleSeq=");
        sb.append(this.acceptedThroughSampleSeq);
        sb.append(")");
        return sb.toString();
    }

    /**
     * No status value is given a meaning here; the class only stores, compares and prints it.
     */
    public final int status;
    public final long revision;
    public final long acceptedCount;
    public final long duplicatesFiltered;
    public final long acceptedThroughSampleSeq;
}
