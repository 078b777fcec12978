// Thin class under the R8 name the code uses for kotlin.reflect.KType (kotlin-stdlib, served): holds
// the served KType and compares, hashes and prints as it does.
package t9;

import kotlin.reflect.KType;

public final class q_2 {
    public final KType kType;

    public q_2(KType kType) {
        this.kType = kType;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof q_2 && kType.equals(((q_2) other).kType);
    }

    @Override
    public int hashCode() {
        return kType.hashCode();
    }

    @Override
    public String toString() {
        return kType.toString();
    }
}
