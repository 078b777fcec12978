/*
 * Stateless CapacityResult whose toString reports capacity 12. Every instance equals every other,
 * and the hash is the fixed Integer.hashCode(12), which is 12.
 */
package app.canvas;

public final class CapacityExceeded implements CapacityResult {
    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof CapacityExceeded);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Integer.hashCode(12);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "CapacityExceeded(capacity=12)";
    }
}
