/*
 * Immutable record of a display mode request: which display, which mode id, and the refresh rate
 * in hertz. Equality compares all three fields, and hashing folds them together with the usual
 * multiplier of 31.
 */
package app.canvas;

public final class AppliedCanvasModeRequest {
    public final int displayId;
    public final int modeId;
    public final float refreshRateHz;

    public AppliedCanvasModeRequest(int displayId, int modeId, float refreshRateHz) {
        this.displayId = displayId;
        this.modeId = modeId;
        this.refreshRateHz = refreshRateHz;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppliedCanvasModeRequest)) {
            return false;
        }
        AppliedCanvasModeRequest other = (AppliedCanvasModeRequest) obj;
        if (displayId != other.displayId) {
            return false;
        }
        if (modeId != other.modeId) {
            return false;
        }
        // Float.compare treats two NaN rates as equal and treats 0.0 and -0.0 as different, which
        // keeps equality consistent with Float.hashCode below.
        return Float.compare(refreshRateHz, other.refreshRateHz) == 0;
    }

    @Override
    public final int hashCode() {
        int i = Integer.hashCode(displayId) * 31;
        return Float.hashCode(refreshRateHz) + ((Integer.hashCode(modeId) + i) * 31);
    }

    @Override
    public final String toString() {
        return "AppliedCanvasModeRequest(displayId=" + displayId + ", modeId=" + modeId + ", refreshRateHz=" + refreshRateHz + ")";
    }
}
