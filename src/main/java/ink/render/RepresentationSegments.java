/*
 * Tracks one DASH representation with its base URL, chunk extractor and segment index, plus a
 * shift that maps the index's own segment numbers onto one continuous numbering. rebase carries
 * that shift across a representation change so the numbering stays continuous, and the query
 * methods subtract or add the shift around each index lookup. periodId is passed wherever the
 * index takes a period duration.
 */
package ink.render;

import androidx.media3.common.util.Assertions;
import androidx.media3.exoplayer.dash.DashSegmentIndex;
import androidx.media3.exoplayer.dash.manifest.BaseUrl;
import androidx.media3.exoplayer.dash.manifest.Representation;
import androidx.media3.exoplayer.source.BehindLiveWindowException;
import androidx.media3.exoplayer.source.chunk.ChunkExtractor;

public final class RepresentationSegments {
    public Object representation;
    public Object period;
    public Object chunkSource;
    /**
     * Added to index segment numbers to get external ones, and subtracted on the way back.
     */
    public final long timeOffset;
    public Object segmentIndex;
    public final long periodId;

    public RepresentationSegments(long periodId, Representation representation, BaseUrl period, ChunkExtractor chunkSource,
                                  long timeOffset, DashSegmentIndex segmentIndex) {
        this.periodId = periodId;
        this.representation = representation;
        this.period = period;
        this.timeOffset = timeOffset;
        this.chunkSource = chunkSource;
        this.segmentIndex = segmentIndex;
    }

    /**
     * Leaves the representation and index null, so the index-reading methods throw
     * IllegalStateException until those fields are set.
     */
    public RepresentationSegments(long periodId, long timeOffset) {
        this.periodId = periodId;
        this.timeOffset = timeOffset;
    }

    public RepresentationSegments rebase(long newPeriodId, Representation newRepresentation) throws BehindLiveWindowException {
        DashSegmentIndex oldIndex = ((Representation) this.representation).getIndex();
        DashSegmentIndex newIndex = newRepresentation.getIndex();
        // Without an old index the new one is not adopted; the result keeps the null index under
        // the new representation.
        if (oldIndex == null) {
            return new RepresentationSegments(newPeriodId, newRepresentation, (BaseUrl) this.period,
                    (ChunkExtractor) this.chunkSource, this.timeOffset, oldIndex);
        }
        // A non-explicit old index is replaced outright, and the shift is kept.
        if (!oldIndex.isExplicit()) {
            return new RepresentationSegments(newPeriodId, newRepresentation, (BaseUrl) this.period,
                    (ChunkExtractor) this.chunkSource, this.timeOffset, newIndex);
        }
        long segmentCount = oldIndex.getSegmentCount(newPeriodId);
        if (segmentCount == 0) {
            return new RepresentationSegments(newPeriodId, newRepresentation, (BaseUrl) this.period,
                    (ChunkExtractor) this.chunkSource, this.timeOffset, newIndex);
        }
        // Past this point the new representation must have an index, or this throws
        // IllegalStateException.
        Assertions.checkStateNotNull(newIndex);
        long firstSegmentNum = oldIndex.getFirstSegmentNum();
        long firstSegmentTimeUs = oldIndex.getTimeUs(firstSegmentNum);
        long nextSegmentAndIndex = firstSegmentNum + segmentCount;
        long nextSegmentIndex = nextSegmentAndIndex - 1;
        // endTimeUs is where the old index's last segment ends: the start of segment first+count-1
        // plus its duration.
        long endTimeUs = oldIndex.getTimeUs(nextSegmentIndex) + oldIndex.getDurationUs(nextSegmentIndex, newPeriodId);
        long newFirstSegmentNum = newIndex.getFirstSegmentNum();
        long segmentTimeUs = newIndex.getTimeUs(newFirstSegmentNum);
        long timeOffsetUs = this.timeOffset;
        // Contiguous case: with old first 10, count 5 and new first 0, the shift grows by 15, so
        // new segment 0 continues as 15.
        if (endTimeUs == segmentTimeUs) {
            timeOffsetUs += nextSegmentAndIndex - newFirstSegmentNum;
        } else {
            // A gap after the old end cannot be bridged, so this throws BehindLiveWindowException.
            if (endTimeUs < segmentTimeUs) {
                throw new BehindLiveWindowException();
            }
            // When the new index starts before the old first segment, the shift moves back by the
            // new index's number at the old first start time minus the old first number.
            if (segmentTimeUs < firstSegmentTimeUs) {
                timeOffsetUs -= newIndex.getSegmentNum(firstSegmentTimeUs, newPeriodId) - firstSegmentNum;
            } else {
                // Otherwise the shift moves forward by the old index's number at the new first
                // start time minus the new first number.
                timeOffsetUs += oldIndex.getSegmentNum(segmentTimeUs, newPeriodId) - newFirstSegmentNum;
            }
        }
        return new RepresentationSegments(newPeriodId, newRepresentation, (BaseUrl) this.period,
                (ChunkExtractor) this.chunkSource, timeOffsetUs, newIndex);
    }

    public long startTimeUs(long nowUs) {
        DashSegmentIndex index = (DashSegmentIndex) this.segmentIndex;
        Assertions.checkStateNotNull(index);
        // Returns a segment number: the first available one plus the shift.
        return index.getFirstAvailableSegmentNum(this.periodId, nowUs) + this.timeOffset;
    }

    public long endTimeUs(long nowUs) {
        long start = startTimeUs(nowUs);
        DashSegmentIndex index = (DashSegmentIndex) this.segmentIndex;
        Assertions.checkStateNotNull(index);
        // The result is inclusive: start plus the index.getAvailableSegmentCount value minus one. For example, 5 and 3
        // give 7.
        return (start + index.getAvailableSegmentCount(this.periodId, nowUs)) - 1;
    }

    public long segmentCount() {
        DashSegmentIndex index = (DashSegmentIndex) this.segmentIndex;
        Assertions.checkStateNotNull(index);
        return index.getSegmentCount(this.periodId);
    }

    public long presentationTimeUs(long segmentNum) {
        // Returns when the segment ends: its start time plus its duration, both looked up with the
        // shift removed.
        long indexTime = indexTimeUs(segmentNum);
        DashSegmentIndex index = (DashSegmentIndex) this.segmentIndex;
        Assertions.checkStateNotNull(index);
        return indexTime + index.getDurationUs(segmentNum - this.timeOffset, this.periodId);
    }

    public long indexTimeUs(long segmentNum) {
        DashSegmentIndex index = (DashSegmentIndex) this.segmentIndex;
        Assertions.checkStateNotNull(index);
        return index.getTimeUs(segmentNum - this.timeOffset);
    }

    public boolean isAvailableAt(long segmentNum, long limitUs) {
        // Otherwise a segment is available only when its end time, from presentationTimeUs, is at
        // or before limitUs.
        DashSegmentIndex index = (DashSegmentIndex) this.segmentIndex;
        Assertions.checkStateNotNull(index);
        // A limit of -9223372036854775807 counts as no limit, and so does index.isExplicit() returning
        // true.
        return index.isExplicit() || limitUs == -9223372036854775807L || presentationTimeUs(segmentNum) <= limitUs;
    }
}
