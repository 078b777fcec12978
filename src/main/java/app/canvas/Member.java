/*
 * Immutable record of one member generation: whether it is active, an optional end time in
 * nanoseconds, and whether an overdue unready state was reported. copy builds a changed version,
 * and equality and hashing cover all four fields.
 */
package app.canvas;

public final class Member {
    public final long generation;
    public final boolean active;
    public final Long endedAtNanos;
    public final boolean overdueUnreadyReported;

    public Member(long generation, boolean active, Long endedAtNanos,
                  boolean overdueUnreadyReported) {
        this.generation = generation;
        this.active = active;
        this.endedAtNanos = endedAtNanos;
        this.overdueUnreadyReported = overdueUnreadyReported;
    }

    // Bits in i mark the fields copied unchanged from this_.
    public static Member copy(Member this_, Long ended_at_nanos, int i) {
        long generation = this_.generation;
        // Each cleared bit takes the replacement instead: active becomes false, endedAtNanos takes
        // ended_at_nanos, and overdueUnreadyReported becomes true. Generation is always kept.
        // Example: copy(m, 5L, 2) keeps active, sets endedAtNanos to 5 and sets
        // overdueUnreadyReported to true.
        boolean active = (i & 2) != 0 ? this_.active : false;
        Long endedAtNanos = (i & 4) != 0 ? this_.endedAtNanos : ended_at_nanos;
        boolean overdueUnreadyReported = (i & 8) != 0 ? this_.overdueUnreadyReported : true;
        return new Member(generation, active, endedAtNanos, overdueUnreadyReported);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Member)) {
            return false;
        }
        Member other = (Member) obj;
        if (generation != other.generation) {
            return false;
        }
        if (active != other.active) {
            return false;
        }
        // areEqual lets a null end time match only another null end time.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(endedAtNanos, other.endedAtNanos)) {
            return false;
        }
        return overdueUnreadyReported == other.overdueUnreadyReported;
    }

    @Override
    public final int hashCode() {
        int k = android.support.v4.media.session.a.k(Long.hashCode(generation) * 31, 31, active);
        Long l = this.endedAtNanos;
        // A null end time contributes 0 to the hash.
        int i = (k + (l == null ? 0 : l.hashCode())) * 31;
        return Boolean.hashCode(overdueUnreadyReported) + i;
    }

    @Override
    public final String toString() {
        return "Member(generation=" + this.generation + ", active=" + this.active + ", endedAtNanos=" + this.endedAtNanos + ", overdueUnreadyReported=" + this.overdueUnreadyReported + ")";
    }
}
