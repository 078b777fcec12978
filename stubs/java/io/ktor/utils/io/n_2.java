// Thin class under the R8 name the code uses for a ktor byte channel; y hands on to the served
// ktor-io's readRemaining(limit), h to its cancel(cause).
package io.ktor.utils.io;

import kotlin.coroutines.Continuation;

public abstract class n_2 implements r {
    public final Object y(long limit, Continuation continuation) {
        return ByteReadChannelOperationsKt.readRemaining(this, limit, continuation);
    }

    public final void h(Throwable cause) {
        cancel(cause);
    }
}
