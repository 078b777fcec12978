// Stand-in for media3's SubtitleExtractor.Sample (media3-extractor 1.4.1 keeps it private): one
// encoded cue sample with its time.
package subtitle;

public final class CueSample {
    public final long timeUs;
    public final byte[] data;

    public CueSample(long timeUs, byte[] data) {
        this.timeUs = timeUs;
        this.data = data;
    }
}
