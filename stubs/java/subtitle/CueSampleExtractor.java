// Stand-in for the state of media3's SubtitleExtractor that its cue consumer uses (media3-extractor
// 1.4.1 keeps it private): the samples seen so far, the seek time and the writer of one sample to
// the track output.
package subtitle;

import androidx.media3.common.C;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.TrackOutput;

import java.util.ArrayList;
import java.util.List;

public final class CueSampleExtractor {
    public final List<CueSample> samples = new ArrayList<>();
    /** C.TIME_UNSET until a seek sets it. */
    public long seekTimeUs = C.TIME_UNSET;
    public TrackOutput trackOutput;
    private final ParsableByteArray scratch = new ParsableByteArray();

    /** Writes the sample to the track output as one key frame. */
    public void writeSample(CueSample sample) {
        int size = sample.data.length;
        scratch.reset(sample.data);
        trackOutput.sampleData(scratch, size);
        trackOutput.sampleMetadata(sample.timeUs, C.BUFFER_FLAG_KEY_FRAME, size, 0, null);
    }
}
