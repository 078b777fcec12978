package app.canvas;

/**
 * One sampled ink point. toString labels countryCode as x and getPrevSelectedCountryId as y.
 */
public final class InkPoint {
    public final long timestampMs;
    public final float countryCode;
    public final float getPrevSelectedCountryId;

    public InkPoint(float f10, float f11, long j10) {
        this.countryCode = f10;
        this.getPrevSelectedCountryId = f11;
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
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This keeps
        // equals consistent with Float.hashCode.
        return Float.compare(this.countryCode, inkPoint.countryCode) == 0 && Float.compare(this.getPrevSelectedCountryId, inkPoint.getPrevSelectedCountryId) == 0 && this.timestampMs == inkPoint.timestampMs;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Long.hashCode(this.timestampMs) + android.support.v4.media.session.a.i(Float.hashCode(this.countryCode) * 31, 31, this.getPrevSelectedCountryId);
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("InkPoint(x=");
        sb.append(this.countryCode);
        sb.append(", y=");
        sb.append(this.getPrevSelectedCountryId);
        sb.append(", timestampMs=");
        return android.support.v4.media.session.a.p(sb, this.timestampMs, ")");
    }
}
