// Stand-in for ktor-io's ByteReadChannel(ByteArray) (served) under the name the code uses: a
// channel that reads the given bytes, as the n_2 the code casts to.
package app.io;

import io.ktor.utils.io.ByteChannelCtorKt;
import io.ktor.utils.io.ChannelView;
import io.ktor.utils.io.n_2;

public final class ByteChannels {
    private ByteChannels() {
    }

    public static n_2 fromBytes(byte[] bytes) {
        return new ChannelView(ByteChannelCtorKt.ByteReadChannel(bytes, 0, bytes.length));
    }
}
