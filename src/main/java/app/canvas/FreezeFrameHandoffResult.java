/*
 * Result of a freeze-frame handoff: a DeliveryOutcome and an optional destination bitmap, compared
 * and hashed by both.
 */
package app.canvas;

import android.graphics.Bitmap;
import kotlin.jvm.internal.Intrinsics;

public final class FreezeFrameHandoffResult {
    public final DeliveryOutcome outcome;
    /**
     * The field is typed Object although the constructor accepts only a Bitmap, so readers must
     * cast it to use it as one.
     */
    public final Object destination;

    public FreezeFrameHandoffResult(DeliveryOutcome outcome, Bitmap destination) {
        this.outcome = outcome;
        this.destination = destination;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FreezeFrameHandoffResult)) return false;
        FreezeFrameHandoffResult other = (FreezeFrameHandoffResult) o;
        // Enum outcomes compare by identity; destination may be null and is compared null-safely.
        if (this.outcome != other.outcome) return false;
        if (!Intrinsics.areEqual(this.destination, other.destination)) return false;
        return true;
    }

    public int hashCode() {
        int result = this.outcome.hashCode();
        result = 31 * result + (this.destination != null ? this.destination.hashCode() : 0);
        return result;
    }

    public String toString() {
        return "FreezeFrameHandoffResult(outcome=" + this.outcome + ", destination=" + this.destination + ")";
    }
}
