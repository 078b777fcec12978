/*
 * Immutable key pairing a support profile version with a display profile id; two keys are equal
 * only when both parts match.
 */
package app.canvas;

public final class FreshnessKey {

    public final int supportProfileVersion;
    public final long displayProfileId;

    public FreshnessKey(int supportProfileVersion, long displayProfileId) {
        this.supportProfileVersion = supportProfileVersion;
        this.displayProfileId = displayProfileId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FreshnessKey)) return false;
        FreshnessKey that = (FreshnessKey) other;
        return supportProfileVersion == that.supportProfileVersion && displayProfileId == that.displayProfileId;
    }

    @Override
    public int hashCode() {
        // Example: version 2 and id 5 give 31*2 + 5 = 67, since Integer.hashCode and Long.hashCode
        // of small non-negative values return the value itself.
        return 31 * Integer.hashCode(supportProfileVersion) + Long.hashCode(displayProfileId);
    }

    @Override
    public String toString() {
        return "CanvasHintFreshnessOracle(supportProfileVersion=" + supportProfileVersion + ", displayProfileId=" + displayProfileId + ")";
    }
}
