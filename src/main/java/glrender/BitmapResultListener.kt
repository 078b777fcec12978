/*
 * Takes a ColorSpaces.Result, waits on its fence when one is present, wraps the hardware buffer as
 * an sRGB Bitmap into the shared holder, and then counts down the latch so a waiting thread can
 * read it.
 */
package glrender

import android.graphics.Bitmap
import android.graphics.ColorSpace
import androidx.core.util.Consumer
import render.ColorSpaces
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

internal class BitmapResultListener(
    val bitmapHolder: Ref.ObjectRef<Bitmap?>,
    val latch: CountDownLatch
) : Consumer<Any> {

    override fun accept(value: Any) {
        val result = value as ColorSpaces.Result
        result.fence?.awaitForever()
        val bitmap = Bitmap.wrapHardwareBuffer(result.hardwareBuffer, ColorSpace.get(ColorSpace.Named.SRGB))
        bitmapHolder.element = bitmap
        latch.countDown()
    }
}
