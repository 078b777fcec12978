package app.canvas;

import java.util.LinkedHashSet;

/**
 * Outcome holding the set of replaced inferred proofs. Equality follows set contents, so insertion
 * order does not matter.
 */
public final class Recorded implements ProofOutcome {
    public final LinkedHashSet requestChannel;

    public Recorded(LinkedHashSet linkedHashSet) {
        this.requestChannel = linkedHashSet;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof Recorded) && this.requestChannel.equals(((Recorded) obj).requestChannel);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.requestChannel.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Recorded(replacedInferredProofs=" + this.requestChannel + ")";
    }
}
