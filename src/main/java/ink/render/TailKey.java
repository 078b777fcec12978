package ink.render;

/** Position and time of a predicted tail sample, used to tell a new tail from the last one sent. */
public final class TailKey {
    public final float x;
    public final float y;
    public final long eventTimeMs;

    public TailKey(float x, float y, long eventTimeMs) {
        this.x = x;
        this.y = y;
        this.eventTimeMs = eventTimeMs;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TailKey)) return false;
        TailKey that = (TailKey) other;
        return Float.compare(this.x, that.x) == 0 && Float.compare(this.y, that.y) == 0
                && this.eventTimeMs == that.eventTimeMs;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.eventTimeMs) + (Float.hashCode(this.y) + Float.hashCode(this.x) * 31) * 31;
    }

    @Override
    public String toString() {
        return "TailKey(x=" + this.x + ", y=" + this.y + ", eventTimeMs=" + this.eventTimeMs + ")";
    }
}
