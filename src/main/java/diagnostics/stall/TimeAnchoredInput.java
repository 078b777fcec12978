package diagnostics.stall;

import adapter.AnchoredPositionMap;

import android.os.SystemClock;

import datasource.OperateType;
import datasource.SourceAccessException;
import datasource.SourceContentException;
import datasource.SourceNetworkException;
import datasource.SourceReadException;
import datasource.SourceResponseException;

import extractor.AuthCodec;
import extractor.DocumentIdentity;
import extractor.OverflowReason;
import extractor.PositionMap;
import extractor.ResultCallback;

import io.sentry.time.MonotonicTicker;

import locator.SegmentRange;

import segment.ClearRequest;

import util.Checks;
import util.CommonUtil;

/**
 * One holder serves several roles. delegate is read as an input, an extractor output, a chunk
 * index, a pending exception or a Long, and each method is valid only while delegate holds the
 * type it casts to. anchorUs is likewise a position offset, a time offset, an exception deadline
 * or an ack time.
 */
public final class TimeAnchoredInput implements AuthCodec, ResultCallback, ClearRequest {
    public long anchorUs;
    public Object delegate;

    public TimeAnchoredInput(AuthCodec input, long anchorUs) {
        this.delegate = input;
        // The input must already be at or past the anchor, so the shifted positions start at zero
        // or above.
        Checks.checkArgument(input.getPosition() >= anchorUs);
        this.anchorUs = anchorUs;
    }

    @Override
    public void endTracks() {
        ((ResultCallback) this.delegate).endTracks();
    }

    @Override
    public final SegmentRange getSeekPoints(long index) {
        OverflowReason chunks = (OverflowReason) this.delegate;
        int position = (int) index;
        return new SegmentRange(chunks.offsets[position], chunks.sizes[position], null);
    }

    @Override
    public final long getUnknownTimeUs(long index, long durationUs) {
        return -9223372036854775807L;
    }

    @Override
    public final long getWindowStartUs(long durationUs, long nowUs) {
        return 0L;
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public void setOutput(PositionMap positionMap) {
        ((ResultCallback) this.delegate).setOutput(new AnchoredPositionMap(this, positionMap, positionMap));
    }

    @Override
    public DocumentIdentity getTrack(int trackType, int trackId) {
        return ((ResultCallback) this.delegate).getTrack(trackType, trackId);
    }

    /**
     * The first exception is held and a deadline is set 100 ms ahead. Calls before that deadline
     * return without throwing and drop their exception. The first call at or after it throws the
     * held one, with that call's exception added as suppressed, and clears the slot.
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
    public long findSeekPosition(long timeUs, long durationUs) {
        OverflowReason chunks = (OverflowReason) this.delegate;
        // The caller's time is relative to the anchor, so it is shifted forward before searching
        // the absolute chunk times. getSampleTimeUs applies the reverse shift.
        long anchoredTimeUs = this.anchorUs + timeUs;
        long[] times = chunks.times;
        return CommonUtil.binarySearch(times, anchoredTimeUs, true);
    }

    public static TimeAnchoredInput create(MonotonicTicker ticker) {
        return new TimeAnchoredInput(ticker, ticker.a() + 120000000000L);
    }

    @Override
    public boolean readFully(byte[] buffer, int offset, int length, boolean allowEndOfInput) {
        return ((AuthCodec) this.delegate).readFully(buffer, 0, length, allowEndOfInput);
    }

    @Override
    public boolean peekFully(byte[] buffer, int offset, int length, boolean allowEndOfInput) {
        return ((AuthCodec) this.delegate).peekFully(buffer, offset, length, allowEndOfInput);
    }

    @Override
    public long getPeekPosition() {
        // Positions are reported relative to the anchor, e.g. 1500 underneath with an anchor of
        // 1000 reads as 500.
        return ((AuthCodec) this.delegate).getPeekPosition() - this.anchorUs;
    }

    @Override
    public void skipFully(int length) {
        ((AuthCodec) this.delegate).skipFully(length);
    }

    @Override
    public long getSampleSize(long index, long durationUs) {
        return ((OverflowReason) this.delegate).durations[(int) index];
    }

    @Override
    public long getSampleTimeUs(long index) {
        return ((OverflowReason) this.delegate).times[(int) index] - this.anchorUs;
    }

    @Override
    public long getSeekStartUs() {
        return 0L;
    }

    @Override
    public long getLength() {
        return ((AuthCodec) this.delegate).getLength() - this.anchorUs;
    }

    @Override
    public long getPosition() {
        return ((AuthCodec) this.delegate).getPosition() - this.anchorUs;
    }

    @Override
    public int skip(int length) {
        return ((AuthCodec) this.delegate).skip(length);
    }

    @Override
    public final int peek(byte[] buffer, int offset, int length) {
        return ((AuthCodec) this.delegate).peek(buffer, offset, length);
    }

    @Override
    public void resetPeekPosition() {
        ((AuthCodec) this.delegate).resetPeekPosition();
    }

    @Override
    public void advancePeekPosition(int length) {
        ((AuthCodec) this.delegate).advancePeekPosition(length);
    }

    @Override
    public boolean advancePeekPosition(int length, boolean allowEndOfInput) {
        return ((AuthCodec) this.delegate).advancePeekPosition(length, true);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws SourceReadException, OperateType, SourceAccessException, SourceNetworkException, SourceResponseException, SourceContentException {
        return ((AuthCodec) this.delegate).read(buffer, offset, length);
    }

    @Override
    public void readFully(byte[] buffer, int offset, int length) {
        ((AuthCodec) this.delegate).readFully(buffer, offset, length);
    }

    @Override
    public void peekFully(byte[] buffer, int offset, int length) {
        ((AuthCodec) this.delegate).peekFully(buffer, offset, length);
    }

    @Override
    public long getSeekPoint(long index) {
        return ((OverflowReason) this.delegate).count;
    }

    @Override
    public long getSeekPointAt(long durationUs, long nowUs) {
        return ((OverflowReason) this.delegate).count;
    }

    /**
     * This constructor and the next differ only in parameter order. Neither runs the position
     * check of the input constructor.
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
     * Empty form used by the watchdog. start sets anchorUs, and a null delegate means no stall is
     * open.
     */
    public TimeAnchoredInput() {
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
