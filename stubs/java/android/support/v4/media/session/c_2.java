// Stand-in for kotlin.jvm.internal.Intrinsics.areEqual under the R8 name the Pigeon messages call
// (c_2.c), and for ktor-io's writer(scope, context, autoFlush, block) (p), merged under it.
package android.support.v4.media.session;

import app.streams.WriterJob;

import io.ktor.utils.io.ByteWriteChannelOperationsKt;
import io.ktor.utils.io.ChannelView;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class c_2 {
    private c_2() {
    }

    public static boolean c(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    /** Runs block as the served writer in scope and context; its channel is what block writes. */
    public static WriterJob p(CoroutineScope scope, CoroutineContext context, boolean autoFlush, Function2 block) {
        return new WriterJob(new ChannelView(ByteWriteChannelOperationsKt.writer(scope, context, autoFlush, block).getChannel()));
    }
}
