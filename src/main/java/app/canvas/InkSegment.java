/*
 * Value that pairs a start ink point with an end ink point. Equality covers both, and the hash is
 * start's hash × 31 plus end's hash.
 */
package app.canvas;

public final class InkSegment {
    public final InkPoint end;
    public final InkPoint start;

    public InkSegment(InkPoint inkPoint, InkPoint inkPoint2) {
        // Only start is null-checked. end must also be non-null, because equals and hashCode call
        // it directly.
        inkPoint.getClass();
        this.start = inkPoint;
        this.end = inkPoint2;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof InkSegment) && kotlin.jvm.internal.Intrinsics.areEqual(this.start, ((InkSegment) obj).start) && this.end.equals(((InkSegment) obj).end);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.end.hashCode() + (this.start.hashCode() * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "InkSegment(start=" + this.start + ", end=" + this.end + ")";
    }
}
