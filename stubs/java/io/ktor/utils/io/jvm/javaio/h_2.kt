// Thin class under the R8 name the code uses for ktor-io's InputStream over a ByteReadChannel (the
// served toInputStream's adapter): hands each call on to it.
package io.ktor.utils.io.jvm.javaio

import io.ktor.utils.io.ByteReadChannel
import kotlinx.coroutines.Job
import java.io.InputStream

class h_2(channel: ByteReadChannel, parent: Job?) : InputStream() {
    private val stream = channel.toInputStream(parent)

    override fun available(): Int = stream.available()

    override fun read(): Int = stream.read()

    override fun read(b: ByteArray, off: Int, len: Int): Int = stream.read(b, off, len)

    override fun close() {
        super.close()
        stream.close()
    }
}
