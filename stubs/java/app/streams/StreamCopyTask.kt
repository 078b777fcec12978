// Stand-in for ktor-io's InputStream.toByteReadChannel writer block (served; R8 merged it into a
// lambda under this name): copies the stream into the writer's channel through a pooled buffer,
// then closes the stream.
package app.streams

import app.buffers.BufferPool
import io.ktor.utils.io.WriterScope
import io.ktor.utils.io.writeFully
import java.io.InputStream
import kotlin.coroutines.Continuation

class StreamCopyTask(
    private val pool: BufferPool,
    private val stream: InputStream,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") arity: Int,
) : suspend (WriterScope) -> Unit {
    override suspend fun invoke(scope: WriterScope) {
        val buffer = pool.pool.borrow()
        try {
            while (true) {
                buffer.clear()
                val read = stream.read(buffer.array(), buffer.arrayOffset(), buffer.remaining())
                if (read < 0) break
                if (read == 0) continue
                scope.channel.writeFully(buffer.array(), buffer.arrayOffset(), buffer.arrayOffset() + read)
                scope.channel.flush()
            }
        } finally {
            pool.pool.recycle(buffer)
            stream.close()
        }
    }
}
