// Thin class under the R8 name the code uses for kotlin.reflect.KClass (kotlin-stdlib, served): holds
// the served KClass and compares, hashes and prints as it does.
package t9;

import kotlin.reflect.KClass;

public final class d_2 {
    public final KClass<?> kClass;

    public d_2(KClass<?> kClass) {
        this.kClass = kClass;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof d_2 && kClass.equals(((d_2) other).kClass);
    }

    @Override
    public int hashCode() {
        return kClass.hashCode();
    }

    @Override
    public String toString() {
        return kClass.toString();
    }
}
