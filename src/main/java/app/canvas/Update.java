/*
 * Immutable result of one SubmissionPairer step, holding paired matches, images given back and an
 * optional invalidation reason, compared and hashed by value.
 */
package app.canvas;

import kotlin.collections.EmptyList;
import java.util.List;
import java.util.Objects;

public final class Update {

    public final List matches;
    public final List discardedImages;
    public final CapacityResult invalidationReason;

    // Bits 1, 2 and 4 of defaults replace matches, discardedImages and invalidationReason with their defaults.
    public Update(List matches, List discardedImages, CapacityResult invalidationReason, int defaults) {
        List resolvedMatches = matches;
        // Examples: 5 empties matches and nulls the reason, 6 empties discardedImages and nulls
        // the reason, 7 resets all three, and 1 empties only matches.
        if ((defaults & 1) != 0) {
            resolvedMatches = EmptyList.INSTANCE;
        }
        // Lists must be non-null unless their bit is set, since equals and hashCode call them
        // directly.
        List resolvedImages = (defaults & 2) != 0 ? EmptyList.INSTANCE : discardedImages;
        CapacityResult resolvedReason = (defaults & 4) != 0 ? null : invalidationReason;
        this.matches = resolvedMatches;
        this.discardedImages = resolvedImages;
        this.invalidationReason = resolvedReason;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Update)) {
            return false;
        }
        Update that = (Update) object;
        // Lists are compared with List.equals, so elements and their order matter but list type
        // does not; the reason uses Objects.equals and may be null.
        if (!this.matches.equals(that.matches)) {
            return false;
        }
        if (!this.discardedImages.equals(that.discardedImages)) {
            return false;
        }
        return Objects.equals(this.invalidationReason, that.invalidationReason);
    }

    @Override
    public final int hashCode() {
        // Fields are hashed in the same order as equals, with a null reason contributing 0.
        int result = matches.hashCode();
        result = 31 * result + discardedImages.hashCode();
        final CapacityResult invalidationReason = this.invalidationReason;
        return 31 * result + (invalidationReason == null ? 0 : invalidationReason.hashCode());
    }

    @Override
    public final String toString() {
        // Prints all three fields; a defaulted list shows as [].
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Update(matches=");
        stringBuilder.append(this.matches);
        stringBuilder.append(", discardedImages=");
        stringBuilder.append(this.discardedImages);
        stringBuilder.append(", invalidationReason=");
        stringBuilder.append(this.invalidationReason);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
