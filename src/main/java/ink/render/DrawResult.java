/*
 * Records whether a draw succeeded, together with its upload and draw times in microseconds, and
 * two results are equal only when all three fields match.
 */
package ink.render;

import app.crash.HashMix;

public final class DrawResult {

    public final boolean success;
    public final long uploadUs;
    public final long drawUs;

    /**
     * The default is a failed result with zero upload and draw times. The full constructor takes
     * uploadUs, then drawUs, then success.
     */
    public DrawResult() {
        this(0L, 0L, false);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DrawResult)) {
            return false;
        }
        DrawResult drawResult = (DrawResult) obj;
        if (this.success != drawResult.success || this.uploadUs != drawResult.uploadUs || this.drawUs != drawResult.drawUs) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // success, uploadUs and drawUs are folded into the hash in that order.
        int hash = HashMix.mixLong(this.uploadUs, Boolean.hashCode(this.success) * 31, 31);
        return Long.hashCode(this.drawUs) + hash;
    }

    public final String toString() {
        return "DrawResult(success=" + this.success + ", uploadUs=" + this.uploadUs + ", drawUs=" + this.drawUs + ")";
    }

    public DrawResult(long uploadUs, long drawUs, boolean success) {
        this.success = success;
        this.uploadUs = uploadUs;
        this.drawUs = drawUs;
    }
}
