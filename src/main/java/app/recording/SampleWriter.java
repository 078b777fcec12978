/*
 * Writes one encoded audio frame to a MediaMuxer track. It is invoked with the frame's bytes and
 * its frame index, and the timestamp comes from that index and config.sampleRate. It fills the
 * shared BufferInfo with offset 0, the whole array as size and no flags, then writes the sample. A
 * negative index or a non-positive sample rate is passed to s_2.n, and the call returns null
 * without writing.
 */
package app.recording;

import android.media.MediaCodec;
import android.media.MediaMuxer;

import androidx.lifecycle.s_2;

import kotlin.Unit;

import internal.LambdaBase;

import java.nio.ByteBuffer;

import kotlin.jvm.functions.Function2;

/** Writes one encoded sample through MediaMuxer with a timestamp derived from
 * the frame index (1024 samples per frame). */
public final class SampleWriter extends LambdaBase implements Function2 {
    public final MediaCodec.BufferInfo bufferInfo;
    public final PaywallSessionSlot config;
    public final MediaMuxer muxer;
    public final int trackIndex;

    public SampleWriter(MediaCodec.BufferInfo bufferInfo, PaywallSessionSlot config, MediaMuxer muxer, int trackIndex) {
        super(2);
        this.bufferInfo = bufferInfo;
        this.config = config;
        this.muxer = muxer;
        this.trackIndex = trackIndex;
    }

    @Override
    public Object invoke(Object sampleArg, Object frameIndexArg) {
        final byte[] sample = (byte[]) sampleArg;
        final long frameIndex = ((Number) frameIndexArg).longValue();
        final int sampleRate = config.sampleRate;
        if (frameIndex < 0L) {
            s_2.n("frameIndex must not be negative.");
            return null;
        }
        if (sampleRate <= 0) {
            s_2.n("sampleRate must be positive.");
            return null;
        }
        // The time in microseconds is frameIndex × 1024 × 1,000,000 / sampleRate. For example,
        // frame 10 at 44100 Hz gives 10240000000 / 44100 = 232199 µs. Multiplying before dividing
        // keeps precision, and the long arithmetic holds products far above the int range.
        final long presentationTimeUs = frameIndex * 1_024_000_000L / sampleRate;
        // bufferInfo is shared across calls, so each sample overwrites it before writeSampleData
        // reads it.
        bufferInfo.set(
            0,
            sample.length,
            presentationTimeUs,
            0
        );
        muxer.writeSampleData(
            trackIndex,
            ByteBuffer.wrap(sample),
            bufferInfo
        );
        return Unit.INSTANCE;
    }
}
