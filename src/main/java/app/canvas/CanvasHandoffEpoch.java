/*
 * Immutable four-part handoff epoch made of a document session, sequence, version and full-rebuild
 * generation, compared and hashed by value across all four longs.
 */
package app.canvas;

public final class CanvasHandoffEpoch {
    public final long documentSession;
    public final long sequence;
    public final long version;
    public final long fullRebuildGeneration;

    public CanvasHandoffEpoch(long documentSession, long sequence, long version, long fullRebuildGeneration) {
        this.documentSession = documentSession;
        this.sequence = sequence;
        this.version = version;
        this.fullRebuildGeneration = fullRebuildGeneration;
    }

    /**
     * Builds a distinct instance with the same four values, so the copy equals the original but is
     * not the same reference; a null argument throws NullPointerException.
     */
    public static CanvasHandoffEpoch copy(CanvasHandoffEpoch epoch) {
        long documentSession = epoch.documentSession;
        long sequence = epoch.sequence;
        long version = epoch.version;
        long fullRebuildGeneration = epoch.fullRebuildGeneration;
        return new CanvasHandoffEpoch( documentSession,  sequence,  version,  fullRebuildGeneration);
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CanvasHandoffEpoch)) return false;
        CanvasHandoffEpoch other = (CanvasHandoffEpoch) o;
        if (this.documentSession != other.documentSession) return false;
        if (this.sequence != other.sequence) return false;
        if (this.version != other.version) return false;
        if (this.fullRebuildGeneration != other.fullRebuildGeneration) return false;
        return true;
    }

    public int hashCode() {
        int result = ((Long)this.documentSession).hashCode();
        result = 31 * result + ((Long)this.sequence).hashCode();
        result = 31 * result + ((Long)this.version).hashCode();
        // Example: all four fields 1 give ((1*31+1)*31+1)*31+1 = 30784, since Long.hashCode of 1
        // is 1.
        result = 31 * result + ((Long)this.fullRebuildGeneration).hashCode();
        return result;
    }

    public String toString() {
        return "CanvasHandoffEpoch(documentSession=" + this.documentSession + ", sequence=" + this.sequence + ", version=" + this.version + ", fullRebuildGeneration=" + this.fullRebuildGeneration + ")";
    }
}
