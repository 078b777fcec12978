/*
 * Holds the submit time in microseconds of a copy, with equality, hash and string form all taken
 * from that single field.
 */
package ink.render;

public final class Copied implements CopyResult {
    public final long submitUs;

    public Copied(long submitUs) {
        this.submitUs = submitUs;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Copied)) {
            return false;
        }
        return this.submitUs == ((Copied) obj).submitUs;
    }

    public final int hashCode() {
        return Long.hashCode(this.submitUs);
    }

    public final String toString() {
        return "Copied(submitUs=" + this.submitUs + ")";
    }
}
