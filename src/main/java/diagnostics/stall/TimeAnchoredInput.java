/*
 * Holds one anchor value and one delegate and works in whichever role the delegate suits. Over an
 * extractor input it forwards reads and reports positions relative to the anchor. As an extractor
 * output it forwards tracks and shifts seek positions forward by the anchor. Over a chunk index it
 * serves segment numbers, times, durations and byte ranges, with times relative to the anchor.
 * recordException uses the same pair to batch exceptions, and the no-argument form serves
 * StallWatchdog as plain ack state. Each method casts delegate to the type its role needs, so the
 * delegate must match the methods called.
 */
package diagnostics.stall;

import android.os.SystemClock;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;
import androidx.media3.extractor.ChunkIndex;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.ForwardingSeekMap;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.SeekPoint;
import androidx.media3.extractor.TrackOutput;

import androidx.media3.exoplayer.dash.DashSegmentIndex;
import androidx.media3.exoplayer.dash.manifest.RangedUri;

import io.sentry.time.MonotonicTicker;

import java.io.IOException;

public final class TimeAnchoredInput implements ExtractorInput, ExtractorOutput, DashSegmentIndex {
    /**
     * An offset subtracted from absolute positions and times when they are reported, or a
     * timestamp in the exception and ack roles.
     */
    public long anchorUs;
    public Object delegate;

    /**
     * The check requires the input to be at or past the anchor already, so getPosition starts
     * non-negative.
     */
    public TimeAnchoredInput(ExtractorInput input, long anchorUs) {
        this.delegate = input;
        Assertions.checkArgument(input.getPosition() >= anchorUs);
        this.anchorUs = anchorUs;
    }

    @Override
    public void endTracks() {
        ((ExtractorOutput) this.delegate).endTracks();
    }

    @Override
    public final RangedUri getSegmentUrl(long index) {
        ChunkIndex chunks = (ChunkIndex) this.delegate;
        int position = (int) index;
        // The base URI is null. Offset and size come from the chunk index entry, with the index
        // narrowed to int.
        return new RangedUri(null, chunks.offsets[position], chunks.sizes[position]);
    }

    @Override
    public final long getNextSegmentAvailableTimeUs(long index, long durationUs) {
        return -9223372036854775807L;
    }

    /**
     * Numbering starts at 0 whatever the arguments.
     */
    @Override
    public final long getFirstAvailableSegmentNum(long durationUs, long nowUs) {
        return 0L;
    }

    @Override
    public final boolean isExplicit() {
        return true;
    }

    @Override
    public void seekMap(SeekMap positionMap) {
        // Seek positions from the wrapped map are shifted forward by the anchor.
        ((ExtractorOutput) this.delegate).seekMap(new ForwardingSeekMap(positionMap) {
            @Override
            public SeekMap.SeekPoints getSeekPoints(long timeUs) {
                // Example: with anchor 500, a wrapped point at byte 1000 becomes 1500. The time is
                // unchanged.
                SeekMap.SeekPoints points = positionMap.getSeekPoints(timeUs);
                return new SeekMap.SeekPoints(
                        new SeekPoint(points.first.timeUs, points.first.position + anchorUs),
                        new SeekPoint(points.second.timeUs, points.second.position + anchorUs));
            }
        });
    }

    @Override
    public TrackOutput track(int trackType, int trackId) {
        return ((ExtractorOutput) this.delegate).track(trackType, trackId);
    }

    /**
     * Batches exceptions over a 100 ms window. The first call stores its exception, sets anchorUs
     * to now plus 100 and returns. Calls before that time return without recording anything. The
     * first call at or after it adds its exception as suppressed to the stored one (unless they
     * are the same), clears the store and throws the stored one. Example: A at 0, B at 50 and C at
     * 150 throws A with C suppressed, and B is not kept.
     */
    public void recordException(Exception exception) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (((Exception) this.delegate) == null) {
            this.delegate = exception;
            this.anchorUs = elapsedRealtime + 100L;
        }
        if (elapsedRealtime < this.anchorUs) {
            return;
        }
        Object pending = this.delegate;
        if (((Exception) pending) != exception) {
            ((Exception) pending).addSuppressed(exception);
        }
        Exception toThrow = (Exception) this.delegate;
        this.delegate = null;
        throw sneakyThrow(toThrow);
    }

    @Override
    public long getSegmentNum(long timeUs, long durationUs) {
        // Example: chunk times 0, 2000000 and 4000000 with anchor 1000000. A timeUs of 1500000
        // becomes 2500000, and the floor search returns index 1. The inclusive and in-bounds flags
        // make an exact match count and make a time before the first chunk give 0.
        ChunkIndex chunks = (ChunkIndex) this.delegate;
        // The caller's time is relative to the anchor, so it is shifted forward before searching
        // the absolute chunk times. getTimeUs applies the reverse shift.
        long anchoredTimeUs = this.anchorUs + timeUs;
        long[] times = chunks.timesUs;
        return Util.binarySearchFloor(times, anchoredTimeUs, true, true);
    }

    public static TimeAnchoredInput create(MonotonicTicker ticker) {
        return new TimeAnchoredInput(ticker, ticker.a() + 120000000000L);
    }

    @Override
    public boolean readFully(byte[] buffer, int offset, int length, boolean allowEndOfInput) throws IOException {
        return ((ExtractorInput) this.delegate).readFully(buffer, offset, length, allowEndOfInput);
    }

    @Override
    public boolean peekFully(byte[] buffer, int offset, int length, boolean allowEndOfInput) throws IOException {
        return ((ExtractorInput) this.delegate).peekFully(buffer, offset, length, allowEndOfInput);
    }

    @Override
    public long getPeekPosition() {
        // Example: a wrapped peek position of 1500 with anchor 500 reports 1000. getPosition and
        // getLength shift in the same way.
        return ((ExtractorInput) this.delegate).getPeekPosition() - this.anchorUs;
    }

    @Override
    public void skipFully(int length) throws IOException {
        ((ExtractorInput) this.delegate).skipFully(length);
    }

    @Override
    public boolean skipFully(int length, boolean allowEndOfInput) throws IOException {
        return ((ExtractorInput) this.delegate).skipFully(length, allowEndOfInput);
    }

    /**
     * Adds the anchor back, turning a relative position into the wrapped input's absolute one;
     * this is the inverse of getPosition.
     */
    @Override
    public <E extends Throwable> void setRetryPosition(long position, E e) throws E {
        ((ExtractorInput) this.delegate).setRetryPosition(position + this.anchorUs, e);
    }

    @Override
    public long getDurationUs(long index, long durationUs) {
        // Durations are lengths, so unlike times they are not shifted.
        return ((ChunkIndex) this.delegate).durationsUs[(int) index];
    }

    @Override
    public long getTimeUs(long index) {
        // Chunk start time minus the anchor, the reverse of the shift in getSegmentNum.
        return ((ChunkIndex) this.delegate).timesUs[(int) index] - this.anchorUs;
    }

    @Override
    public long getFirstSegmentNum() {
        return 0L;
    }

    @Override
    public long getLength() {
        return ((ExtractorInput) this.delegate).getLength() - this.anchorUs;
    }

    @Override
    public long getPosition() {
        return ((ExtractorInput) this.delegate).getPosition() - this.anchorUs;
    }

    @Override
    public int skip(int length) throws IOException {
        // Byte counts passed to and returned from the forwarded reads, skips and peeks are sizes,
        // not positions, so none of them is shifted.
        return ((ExtractorInput) this.delegate).skip(length);
    }

    @Override
    public final int peek(byte[] buffer, int offset, int length) throws IOException {
        return ((ExtractorInput) this.delegate).peek(buffer, offset, length);
    }

    @Override
    public void resetPeekPosition() {
        ((ExtractorInput) this.delegate).resetPeekPosition();
    }

    @Override
    public void advancePeekPosition(int length) throws IOException {
        ((ExtractorInput) this.delegate).advancePeekPosition(length);
    }

    @Override
    public boolean advancePeekPosition(int length, boolean allowEndOfInput) throws IOException {
        return ((ExtractorInput) this.delegate).advancePeekPosition(length, allowEndOfInput);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return ((ExtractorInput) this.delegate).read(buffer, offset, length);
    }

    @Override
    public void readFully(byte[] buffer, int offset, int length) throws IOException {
        ((ExtractorInput) this.delegate).readFully(buffer, offset, length);
    }

    @Override
    public void peekFully(byte[] buffer, int offset, int length) throws IOException {
        ((ExtractorInput) this.delegate).peekFully(buffer, offset, length);
    }

    @Override
    public long getSegmentCount(long index) {
        // Both counts are the chunk count, and the arguments are ignored.
        return ((ChunkIndex) this.delegate).length;
    }

    @Override
    public long getAvailableSegmentCount(long durationUs, long nowUs) {
        return ((ChunkIndex) this.delegate).length;
    }

    /**
     * Same as the constructor below with the parameters swapped. Neither checks the anchor against
     * the delegate.
     */
    public TimeAnchoredInput(Object delegate, long anchorUs) {
        this.delegate = delegate;
        this.anchorUs = anchorUs;
    }

    public TimeAnchoredInput(long anchorUs, Object delegate) {
        this.anchorUs = anchorUs;
        this.delegate = delegate;
    }

    /**
     * Leaves anchorUs at 0 and delegate null. StallWatchdog builds the ack state from this before
     * start sets the anchor.
     */
    public TimeAnchoredInput() {
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
