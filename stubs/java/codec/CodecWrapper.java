// Stand-in for media3's AsynchronousMediaCodecBufferEnqueuer under another name: the codec its
// queueing thread feeds, the first error that thread met, and the shared pool of buffer entries.
package codec;

import android.media.MediaCodec;
import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicReference;

public final class CodecWrapper {
    public static final Object LOCK = new Object();
    public static final ArrayDeque<BufferEntry> pool = new ArrayDeque<>();

    public final MediaCodec codec;
    public final AtomicReference<RuntimeException> error = new AtomicReference<>();
    public final CodecCallback callback = new CodecCallback();

    public CodecWrapper(MediaCodec codec) {
        this.codec = codec;
    }
}
