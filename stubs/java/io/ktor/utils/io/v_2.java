// Thin class under the R8 name the code uses for ktor's WriterScope (ktor-io, served): the channel
// a writer coroutine writes into.
package io.ktor.utils.io;

public final class v_2 {
    public final n_2 a;

    public v_2(n_2 a) {
        this.a = a;
    }
}
