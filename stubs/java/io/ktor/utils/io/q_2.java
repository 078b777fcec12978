// Thin class under the R8 name the code uses for ktor's ByteReadChannel companion (ktor-io, served):
// b is the lazy empty channel, the served ByteReadChannel.Empty as an r.
package io.ktor.utils.io;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class q_2 {
    public static final Lazy b = LazyKt.lazy(() -> new ChannelView(ByteReadChannel.Companion.getEmpty()));

    private q_2() {
    }
}
