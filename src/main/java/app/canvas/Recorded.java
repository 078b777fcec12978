/*
 * ProofOutcome variant that holds a LinkedHashSet of replaced inferred proofs. Equality and hash
 * come from the set, so insertion order does not affect equals.
 */
package app.canvas;

import java.util.LinkedHashSet;

public final class Recorded implements ProofOutcome {
    public final LinkedHashSet replacedInferredProofs;

    public Recorded(LinkedHashSet linkedHashSet) {
        // The set is kept by reference and must be non-null, because equals and hashCode call it
        // directly.
        this.replacedInferredProofs = linkedHashSet;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof Recorded) && this.replacedInferredProofs.equals(((Recorded) obj).replacedInferredProofs);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.replacedInferredProofs.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Recorded(replacedInferredProofs=" + this.replacedInferredProofs + ")";
    }
}
