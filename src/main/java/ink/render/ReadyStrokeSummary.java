/*
 * Immutable triple of a stroke key, its summary and render counters, with value-based equals,
 * hashCode and toString.
 */
package ink.render;

public final class ReadyStrokeSummary {
    public final StrokeKey key;
    public final StrokeSummary summary;
    public final FrameTimings renderCounters;

    public ReadyStrokeSummary(StrokeKey key, StrokeSummary summary, FrameTimings renderCounters) {
        this.key = key;
        this.summary = summary;
        this.renderCounters = renderCounters;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReadyStrokeSummary)) {
            return false;
        }
        ReadyStrokeSummary readyStrokeSummary = (ReadyStrokeSummary) obj;
        // key and summary must be non-null for equals; renderCounters is compared null-safely.
        return key.equals(readyStrokeSummary.key)
                && summary.equals(readyStrokeSummary.summary)
                && kotlin.jvm.internal.Intrinsics.areEqual(renderCounters, readyStrokeSummary.renderCounters);
    }

    public int hashCode() {
        // Combines the three hashes with multiplier 31 in field order; renderCounters is
        // dereferenced here, so hashing needs it non-null.
        int hash = key.hashCode() * 31;
        hash = (summary.hashCode() + hash) * 31;
        return renderCounters.hashCode() + hash;
    }

    public String toString() {
        return "ReadyStrokeSummary(key=" + key + ", summary=" + summary + ", renderCounters=" + renderCounters + ")";
    }
}
