// Stand-in for media3's AsynchronousMediaCodecBufferEnqueuer.MessageParams under another name:
// one input buffer waiting to be queued.
package codec;

import android.media.MediaCodec;

public final class BufferEntry {
    public int index;
    public int size;
    public long presentationTimeUs;
    public int flags;
    public final MediaCodec.CryptoInfo cryptoInfo = new MediaCodec.CryptoInfo();
}
