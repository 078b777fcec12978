// Sentry's tape queues (sentry 8.47.0, served) under their R8 names: j_2 opens a QueueFile, whose
// opening members the served jar keeps package-private; g_2 is the ObjectQueue type; e_2 is a queue
// kept in a QueueFile and b_2 an empty one, both the served queues.
package io.sentry.cache.tape

import java.io.File
import java.io.RandomAccessFile

typealias g_2 = ObjectQueue<Any?>

class j_2(file: File, raf: RandomAccessFile, maxElements: Int, forceLegacy: Boolean) {
    // The served QueueFile keeps only the versioned format (forceLegacy false) and zeroes what it
    // frees, as its builder does.
    @JvmField
    val file: QueueFile = QueueFile(file, raf, true, maxElements)

    companion object {
        /** Opens the queue's file, writing a fresh header first when it is new. */
        @JvmStatic
        fun u(file: File, forceLegacy: Boolean): RandomAccessFile = QueueFile.initializeFromFile(file)
    }
}

fun e_2(queueFile: j_2, converter: ObjectQueue.Converter<Any?>): g_2 = ObjectQueue.create(queueFile.file, converter)

fun b_2(): g_2 = ObjectQueue.createEmpty()
