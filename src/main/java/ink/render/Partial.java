/*
 * Wraps a single GlFloatRect of bounds. Equality, hash and string form all delegate to it, so
 * bounds must not be null.
 */
package ink.render;

public final class Partial {
    public final GlFloatRect bounds;

    public Partial(GlFloatRect bounds) {
        this.bounds = bounds;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof Partial)) {
                return false;
            }
            if (!this.bounds.equals(((Partial) obj).bounds)) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        return this.bounds.hashCode();
    }

    public final String toString() {
        return "Partial(bounds=" + this.bounds + ")";
    }
}
