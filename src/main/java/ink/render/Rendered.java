/*
 * RenderResult carrying submitUs and a resized flag, compared by value.
 */
package ink.render;

public final class Rendered implements RenderResult {
    public final long submitUs;
    public final boolean resized;

    public Rendered(long j, boolean z) {
        this.resized = z;
        this.submitUs = j;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Rendered)) {
            return false;
        }
        Rendered other = (Rendered) obj;
        if (this.resized != other.resized) {
            return false;
        }
        return this.submitUs == other.submitUs;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.submitUs) + (Boolean.hashCode(this.resized) * 31);
    }

    public final String toString() {
        return "Rendered(resized=" + this.resized + ", submitUs=" + this.submitUs + ")";
    }
}
