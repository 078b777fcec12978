// Thin type under the R8 name the code uses for ktor's ByteReadChannel (ktor-io, served).
package io.ktor.utils.io;

public interface r extends ByteReadChannel {
}
