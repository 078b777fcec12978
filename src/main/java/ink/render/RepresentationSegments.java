package ink.render;

public final class RepresentationSegments {
    public Object representation;
    public Object period;
    public Object chunkSource;
    /**
     * Used in segment-number units: it is subtracted from segmentNum before every index lookup.
     */
    public final long timeOffset;
    public Object segmentIndex;
    public final long periodId;

    public RepresentationSegments(long periodId, u0.m_2 representation, u0.b_2 period, d1.d_2 chunkSource,
                                  long timeOffset, t0.j_2 segmentIndex) {
        this.periodId = periodId;
        this.representation = representation;
        this.period = period;
        this.timeOffset = timeOffset;
        this.chunkSource = chunkSource;
        this.segmentIndex = segmentIndex;
    }

    /**
     * Leaves representation, period, chunkSource and segmentIndex null.
     */
    public RepresentationSegments(long periodId, long timeOffset) {
        this.periodId = periodId;
        this.timeOffset = timeOffset;
    }

    /**
     * Builds a copy for a new representation that keeps period and chunkSource. On the early
     * returns timeOffset is carried unchanged. Without an old index, the copy keeps a null index.
     */
    public RepresentationSegments rebase(long newPeriodId, u0.m_2 newRepresentation) throws c1.b_2 {
        t0.j_2 oldIndex = ((u0.m_2) this.representation).c();
        t0.j_2 newIndex = newRepresentation.c();
        if (oldIndex == null) {
            return new RepresentationSegments(newPeriodId, newRepresentation, (u0.b_2) this.period,
                    (d1.d_2) this.chunkSource, this.timeOffset, oldIndex);
        }
        if (!oldIndex.H()) {
            return new RepresentationSegments(newPeriodId, newRepresentation, (u0.b_2) this.period,
                    (d1.d_2) this.chunkSource, this.timeOffset, newIndex);
        }
        long segmentCount = oldIndex.M(newPeriodId);
        if (segmentCount == 0) {
            return new RepresentationSegments(newPeriodId, newRepresentation, (u0.b_2) this.period,
                    (d1.d_2) this.chunkSource, this.timeOffset, newIndex);
        }
        m0.a.i(newIndex);
        long firstSegmentNum = oldIndex.L();
        long firstSegmentTimeUs = oldIndex.a(firstSegmentNum);
        // One past the old last segment. For example, first 10 with 5 segments gives 15, and the
        // last segment is 14.
        long nextSegmentAndIndex = firstSegmentNum + segmentCount;
        long nextSegmentIndex = nextSegmentAndIndex - 1;
        long endTimeUs = oldIndex.a(nextSegmentIndex) + oldIndex.g(nextSegmentIndex, newPeriodId);
        long newFirstSegmentNum = newIndex.L();
        long segmentTimeUs = newIndex.a(newFirstSegmentNum);
        long timeOffsetUs = this.timeOffset;
        // If the old end time equals the new start time, the indexes are contiguous. Old first 10
        // with 5 segments against new first 3 adds 12 to the offset.
        if (endTimeUs == segmentTimeUs) {
            timeOffsetUs += nextSegmentAndIndex - newFirstSegmentNum;
        } else {
            // Thrown when the new index starts after the old one ends.
            if (endTimeUs < segmentTimeUs) {
                throw new c1.b_2();
            }
            // For overlapping indexes, the offset is realigned from whichever index starts earlier
            // in time.
            if (segmentTimeUs < firstSegmentTimeUs) {
                timeOffsetUs -= newIndex.x(firstSegmentTimeUs, newPeriodId) - firstSegmentNum;
            } else {
                timeOffsetUs += oldIndex.x(segmentTimeUs, newPeriodId) - newFirstSegmentNum;
            }
        }
        return new RepresentationSegments(newPeriodId, newRepresentation, (u0.b_2) this.period,
                (d1.d_2) this.chunkSource, timeOffsetUs, newIndex);
    }

    public long startTimeUs(long nowUs) {
        t0.j_2 index = (t0.j_2) this.segmentIndex;
        m0.a.i(index);
        return index.i(this.periodId, nowUs) + this.timeOffset;
    }

    public long endTimeUs(long nowUs) {
        long start = startTimeUs(nowUs);
        t0.j_2 index = (t0.j_2) this.segmentIndex;
        m0.a.i(index);
        // The result is inclusive: start plus the index.N value minus one. For example, 5 and 3
        // give 7.
        return (start + index.N(this.periodId, nowUs)) - 1;
    }

    public long segmentCount() {
        t0.j_2 index = (t0.j_2) this.segmentIndex;
        m0.a.i(index);
        return index.M(this.periodId);
    }

    public long presentationTimeUs(long segmentNum) {
        long indexTime = indexTimeUs(segmentNum);
        t0.j_2 index = (t0.j_2) this.segmentIndex;
        m0.a.i(index);
        return indexTime + index.g(segmentNum - this.timeOffset, this.periodId);
    }

    public long indexTimeUs(long segmentNum) {
        t0.j_2 index = (t0.j_2) this.segmentIndex;
        m0.a.i(index);
        return index.a(segmentNum - this.timeOffset);
    }

    public boolean isAvailableAt(long segmentNum, long limitUs) {
        t0.j_2 index = (t0.j_2) this.segmentIndex;
        m0.a.i(index);
        // A limit of -9223372036854775807 counts as no limit, and so does index.H() returning
        // true.
        return index.H() || limitUs == -9223372036854775807L || presentationTimeUs(segmentNum) <= limitUs;
    }
}
