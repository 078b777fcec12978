/*
 * Immutable address of a stroke token, made of a token id, a document session epoch, a generation
 * and a stroke GUID. Two addresses are equal only when all four match. strokeGuid is dereferenced
 * in equals and hashCode, so it must not be null.
 */
package ink.render;

public final class StrokeTokenAddress {
    public final long tokenId;
    public final long documentSessionEpoch;
    public final long generation;
    public final String strokeGuid;

    /** All-zero address with an empty GUID. */
    public static final StrokeTokenAddress EMPTY = new StrokeTokenAddress(0L, 0L, 0L, "");

    public StrokeTokenAddress(long tokenId, long documentSessionEpoch, long generation, String strokeGuid) {
        super();
        this.tokenId = tokenId;
        this.documentSessionEpoch = documentSessionEpoch;
        this.generation = generation;
        this.strokeGuid = strokeGuid;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof StrokeTokenAddress)) {
            return false;
        } else {
            StrokeTokenAddress address = (StrokeTokenAddress)other;
            // The GUID string comparison runs last, only after the three long fields already
            // agree.
            return this.tokenId == address.tokenId && this.documentSessionEpoch == address.documentSessionEpoch
                    && this.generation == address.generation && this.strokeGuid.equals(address.strokeGuid);
        }
    }

    @Override
    public final int hashCode() {
        int result = Long.hashCode(this.tokenId);
        result = result * 31 + Long.hashCode(this.documentSessionEpoch);
        result = result * 31 + Long.hashCode(this.generation);
        return result * 31 + this.strokeGuid.hashCode();
    }

    @Override
    public final String toString() {
        return "NativeStrokeTokenAddress(tokenId=" + this.tokenId + ", documentSessionEpoch=" + this.documentSessionEpoch + ", generation=" + this.generation + ", strokeGuid=" + this.strokeGuid + ')';
    }
}
