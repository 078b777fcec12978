/*
 * TimeSource that holds only a lifecycle generation, returns it from nanoTime and compares
 * instances by that number.
 */
package ink.render;

public final class Unmarked implements TimeSource {
    public final long lifecycleGeneration;

    @Override
    public final long nanoTime() {
        return this.lifecycleGeneration;
    }

    public Unmarked(long j) {
        this.lifecycleGeneration = j;
    }

    /**
     * Since there is no per-instance flag as in RetainedRequest, any two Unmarked values with the
     * same generation are equal and hash alike.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof Unmarked) && this.lifecycleGeneration == ((Unmarked) obj).lifecycleGeneration;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.lifecycleGeneration);
    }

    @Override
    public final String toString() {
        return "Unmarked(lifecycleGeneration=" + this.lifecycleGeneration + ")";
    }
}
