/*
 * Immutable journal record that pairs a millisecond timestamp with a stage and a detail text.
 * Equality, hashing and the text form all use the three fields.
 */
package diagnostics.stall;

public final class JournalEntry {
    public final long atMs;
    public final String detail;
    public final String stage;

    public JournalEntry(long atMs, String stage, String detail) {
        this.atMs = atMs;
        this.stage = stage;
        this.detail = detail;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof JournalEntry)) {
                return false;
            }
            JournalEntry journalEntry = (JournalEntry) other;
            // Stage and detail are compared by calling equals on this instance's values, so both
            // must be non-null here. hashCode makes the same assumption for detail.
            if (this.atMs != journalEntry.atMs || !this.stage.equals(journalEntry.stage) || !this.detail.equals(journalEntry.detail)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.detail.hashCode() + android.support.v4.media.session.a.l(Long.hashCode(this.atMs) * 31, this.stage, 31);
    }

    @Override
    public final String toString() {
        return text.StringBuilders.of(this.atMs, "Entry(atMs=", ", stage=").append(this.stage).append(", detail=").append(this.detail)
                .append(")").toString();
    }
}
