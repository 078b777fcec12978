package glrender

import android.graphics.Bitmap
import bufferutil.ColorSpaces
import bufferutil.ImageResult
import callback.Consumer2
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

internal class BitmapResultListener(
    val bitmapHolder: Ref.ObjectRef<Bitmap?>,
    val latch: CountDownLatch
) : Consumer2 {

    override fun accept(value: Any) {
        val result = value as ImageResult
        // The fence wait comes first so the buffer is fully written before wrapping. A null fence
        // skips the wait.
        result.fence?.await()
        val bitmap = Bitmap.wrapHardwareBuffer(result.hardwareBuffer, ColorSpaces.SRGB)
        bitmapHolder.element = bitmap
        // Counted down only after the bitmap is stored, so a waiter on the latch sees it.
        latch.countDown()
    }
}
