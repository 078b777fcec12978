/*
 * Equality compares the coordinates with Float.compare rather than ==. So NaN equals NaN, while
 * 0.0f and -0.0f differ. The timestamp must match exactly.
 */
package app.canvas;

/**
 * One sampled ink point: pointX, pointY and its timestamp.
 */
public final class InkPoint {
    public final long timestampMs;
    public final float pointX;
    public final float pointY;

    public InkPoint(float f10, float f11, long j10) {
        this.pointX = f10;
        this.pointY = f11;
        this.timestampMs = j10;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InkPoint)) {
            return false;
        }
        InkPoint inkPoint = (InkPoint) obj;
        return Float.compare(this.pointX, inkPoint.pointX) == 0 && Float.compare(this.pointY, inkPoint.pointY) == 0 && this.timestampMs == inkPoint.timestampMs;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Combines the x, y and timestamp hashes, so points equal under equals hash alike.
        // Float.hashCode works on the same bit pattern that Float.compare treats as equal.
        return Long.hashCode(this.timestampMs) + android.support.v4.media.session.a.i(Float.hashCode(this.pointX) * 31, 31, this.pointY);
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("InkPoint(x=");
        sb.append(this.pointX);
        sb.append(", y=");
        sb.append(this.pointY);
        sb.append(", timestampMs=");
        return android.support.v4.media.session.a.p(sb, this.timestampMs, ")");
    }
}
