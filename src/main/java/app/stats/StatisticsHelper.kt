/*
 * Gathers unrelated static helpers in one singleton: color packing, network classification,
 * statistics logging and storage, card padding, buffer-renderer selection, lenient string
 * formatting and saturating time conversion. The logging helpers do nothing on a null StatsContext
 * and otherwise forward to its recorder as events or entries. saveStatistic and stashStatistics
 * are @Synchronized, so they share the object's monitor and never run at the same time. The
 * renderer probe shares its state through RendererSupport: probeStarted lets one caller run the
 * probe, and persistedCanvasSupported holds the result that every later call reads.
 */
package app.stats

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BlendMode
import android.graphics.ColorSpace
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RenderNode
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import android.util.Log
import androidx.cardview.widget.CardView
import androidx.lifecycle.s_2
import app.permission.checkPermission
import background.BackgroundExecutor
import buffering.DoubleBufferStrategy
import buffering.SingleBufferStrategy
import cardhost.CardViewHolder
import cardshape.CardBackgroundDrawable
import cardshape.CardConstants
import config.ConfigManager
import decode.DecodeCallback
import glrender.BitmapResultListener
import io.ktor.util.StringValues
import render.BufferRenderer
import render.ColorSpaces
import render.RendererSupport
import java.util.concurrent.TimeUnit
import tracking.StatsContext
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.jvm.internal.Ref
import kotlin.math.abs

object StatisticsHelper {


    @JvmStatic
    fun packArgb(colorFloat: FloatArray?): Int {
        // Index 3 is alpha and indices 0 to 2 are red, green and blue, so [1f, 0f, 0f] packs to
        // 0xFFFF0000. The missing alpha defaults to opaque.
        return toColorChannel(colorFloat, 3) shl 24 or
                (toColorChannel(colorFloat, 0) shl 16) or
                (toColorChannel(colorFloat, 1) shl 8) or
                toColorChannel(colorFloat, 2)
    }

    @JvmStatic
    fun nearlyEqual(a: Float, b: Float): Boolean {
        // The difference must be strictly below half a unit: 1.0 and 1.4 count as equal, but 1.0
        // and 1.5 do not.
        return abs((a - b).toDouble()) < 0.5f
    }

    /**
     * Returns a code string. "0" means no context, no active network or some other type. "1" means
     * mobile and "2" means Wi-Fi. "3" means Wi-Fi while a SIM is present, CHANGE_NETWORK_STATE is
     * granted and mobile data is switched on.
     */
    fun getNetworkType(context: Context?): String {
        if (context != null) {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.getActiveNetworkInfo()
            if (networkInfo != null) {
                val type: Int = networkInfo.getType()
                if (type == ConnectivityManager.TYPE_MOBILE) {
                    return "1"
                } else if (type == ConnectivityManager.TYPE_WIFI) {
                    var checkSIMState = false
                    var mobileEnable = false
                    try {
                        val telephonyManager =
                            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                        checkSIMState = TelephonyManager.SIM_STATE_ABSENT != telephonyManager
                            .getSimState()

                        val checkPermission = checkPermission(
                            context,
                            Manifest.permission 
                                .CHANGE_NETWORK_STATE
                        ) == PackageManager.PERMISSION_GRANTED

                        // getMobileDataEnabled is not public API, so it is looked up by reflection
                        // and made accessible before it is invoked.
                        val getMobileDataEnabled = ConnectivityManager::class.java.getDeclaredMethod(
                            "getMobileDataEnabled"
                        )
                        getMobileDataEnabled.setAccessible(true)
                        mobileEnable = (getMobileDataEnabled.invoke(connectivityManager) as Boolean)

                        if (checkSIMState && checkPermission && mobileEnable) {
                            return "3"
                        }
                    } catch (th: Throwable) {
                        FilePickerUtils.stackTraceToString(th)
                    }
                    return "2"
                }
            }
        }
        return "0"
    }


    /**
     * Records str as a "biz" event. A null statsContext makes it a no-op.
     */
    fun logBiz(statsContext: StatsContext?, str: String?) {
        if (statsContext == null) {
            return
        }
        statsContext.recorder.addEvent("biz", str)
    }

    @JvmStatic
    fun logError(
        statsContext: StatsContext?,
        level: String?,
        str: String?,
        th: Throwable?
    ) {
        if (statsContext == null) {
            return
        }
        // The throwable is turned into text by StatisticRecorder.describe, so th may be null and
        // callers do not have to format it.
        statsContext.recorder.addEntry(level, str, StatisticRecorder.describe(th))
    }

    fun logErrorWithMessage(
        statsContext: StatsContext?,
        str: String?,
        th: Throwable?,
        str2: String?
    ) {
        if (statsContext == null) {
            return
        }
        // The level is fixed to "biz" and the detail is the prefix, a colon and then the
        // throwable's description, for example "upload: <description>".
        statsContext.recorder.addEntry(
            "biz",
            str,
            str2 + ": " + StatisticRecorder.describe(th)
        )
    }

    /** An error entry (level, name, detail) of the H5 pay window. */
    @JvmStatic
    fun recordError(statsContext: StatsContext?, level: String?, name: String?, detail: String?) {
        statsContext?.recorder?.addEntry(level, name, detail)
    }

    fun logInfo(statsContext: StatsContext?, str: String?, str2: String?, str3: String?) {
        if (statsContext == null) {
            return
        }
        statsContext.recorder.addEntry(str, str2, str3)
    }

    @JvmStatic
    fun recordEvent(
        statsContext: StatsContext?,
        level: String?,
        str: String?,
        str2: String?
    ) {
        if (statsContext == null) {
            return
        }
        // Both strings are joined with a pipe: ("a", "b") gives "a|b". A null piece becomes the
        // text "null" through string templating.
        statsContext.recorder.addEvent(level, "$str|$str2")
    }



    /**
     * Callers must pass a non-null statsContext whenever context is non-null. A null context skips
     * the write entirely.
     */
    @Synchronized
    fun saveStatistic(context: Context?, statsContext: StatsContext?, str: String?, str2: String?) {
        if (context != null) {
            ActionTimer.write(context, statsContext!!.recorder, str, str2)
            return
        }
    }

    @Synchronized
    fun stashStatistics(
        context: Context?,
        statsContext: StatsContext?,
        str: String?,
        str2: String?
    ) {
        if (context == null || statsContext == null) {
            return
        }
        // The start and finish tracker calls bracket the stash. On the background path, the finish
        // call runs right after the task is queued, before the task itself completes.
        FilePickerUtils.resetTracker("mspl", "StatisticManager stash start")
        // This preference chooses between queuing StatisticStashTask on BackgroundExecutor and
        // persisting inline on the calling thread.
        val prefBoolean: Boolean = ConfigManager.getInstance().getPrefBoolean(null)
        if (prefBoolean) {
            BackgroundExecutor.execute(StatisticStashTask(context, statsContext, str, str2))
        } else {
            try {
                StatisticStore.persist(
                    context,
                    statsContext.recorder.statisticFor(str),
                    str2
                )
            } catch (th: Throwable) {
                FilePickerUtils.stackTraceToString(th)
            }
        }
        FilePickerUtils.resetTracker("mspl", "StatisticManager stash finish")
        return
    }

    @JvmStatic
    fun clampElevation( f: Float?): Float {
        // NaN fails every comparison and infinity fails the MAX_VALUE check, so both fall back to
        // 120. So do null and non-positive input. For example, 30 gives 30, 500 gives 120 and -5
        // gives 120.
        return if (f != null && (abs(f.toDouble())
                .toFloat()) <= Float.MAX_VALUE && f > 0.0f
        ) Math.min(f, 120.0f) else 120.0f
    }

    fun updateCardPadding(
        viewHolder: CardViewHolder,
        radius: Float
    ) {
        var notifyChanged = false
        var notifyChanged2 = false
        var notifyChanged3 = false
        // Each of the three flags is copied from the CardView into the drawable only when it
        // differs.
        val background = viewHolder.background as CardBackgroundDrawable
        val cardView = viewHolder.cardView as CardView
        val useCompatPadding: Boolean = cardView.getUseCompatPadding()
        val preventCornerOverlap: Boolean = cardView.getPreventCornerOverlap()
        if (radius != background.cornerRadius) {
            background.cornerRadius = radius
            notifyChanged = true
        }
        if (background.useCompatPadding != useCompatPadding) {
            background.useCompatPadding = (useCompatPadding)
            notifyChanged2 = true
        }
        if (background.preventCornerOverlap != preventCornerOverlap) {
            background.preventCornerOverlap = (preventCornerOverlap)
            notifyChanged3 = true
        }
        // Bounds are recomputed and a redraw is requested only if at least one flag changed, which
        // avoids needless invalidation.
        if (notifyChanged || notifyChanged2 || notifyChanged3) {
            background.updateBounds(null as Rect?)
            background.invalidateSelf()
        }
        // Without compat padding, the card reserves no space for shadow or corners.
        if (!cardView.getUseCompatPadding()) {
            viewHolder.setPadding(0, 0, 0, 0)
            return
        }
        val cornerRadius = background.cornerRadius
        val shadowSize = background.shadowSize
        // With overlap prevention, the horizontal inset adds the part of the shadow scaled by (1 -
        // cornerFactor). Otherwise it is just the corner radius.
        val horizontal = if (cardView.getPreventCornerOverlap()) {
            (cornerRadius + shadowSize * (1.0 - CardConstants.cornerFactor)).toFloat()
        } else {
            CardConstants.padding
            cornerRadius
        }
        val ceil = Math.ceil(horizontal.toDouble())
            .toInt()
        // The vertical inset uses 1.5 times the radius. With radius 10 and no overlap prevention,
        // the padding is 10 horizontally and ceil(15) = 15 vertically.
        val ceil2 = Math.ceil(
            (if (cardView.getPreventCornerOverlap()) (shadowSize * (1.0 - CardConstants.cornerFactor) + (1.5f * cornerRadius)).toFloat() else cornerRadius * 1.5f).toDouble()
        )
            .toInt()
        viewHolder.setPadding(ceil, ceil2, ceil, ceil2)
    }


    /**
     * An index outside the array yields 1.0 for alpha (index 3) and 0.0 otherwise. The value is
     * clamped to 0..1 and then scaled to 0..255. A non-negative index needs a non-null array
     * because of the !!.
     */
    fun toColorChannel(fArr: FloatArray?, i: Int): Int {
        val f: Float = if (i >= 0 && i < fArr!!.size) {
            fArr[i]
        } else if (i == 3) {
            1.0f
        } else {
            0.0f
        }
        return FilePickerUtils.roundFloatToInt(255.0f * f.coerceIn(0.0f, 1.0f))
    }

    @JvmStatic
    fun createRendererStrategy(mode: Int): BufferRenderer {
        if (mode == 1) {
            Log.v(
                "BufferRendererV29",
                "Explicit usage of double buffered redraw strategy with force clear"
            )
            return DoubleBufferStrategy(true)
        }
        if (mode == 2) {
            Log.v("BufferRendererV29", "Explicit usage of single buffered preservation strategy")
            return SingleBufferStrategy()
        }
        // Probe once whether a 2x2 render node keeps its content between two draws
        if (!RendererSupport.probeStarted.getAndSet(true)) {
            val newSingleThreadExecutor: ExecutorService = Executors.newSingleThreadExecutor()
            val paint = Paint()
            val renderNode = RenderNode("testNode")
            renderNode.setPosition(0, 0, 2, 2)
            val colorSpaces = ColorSpaces(2, 2, 2, 2816L)
            colorSpaces.renderer.attach(renderNode)
            val atomicBoolean: AtomicBoolean? = RendererSupport.persistedCanvasSupported
            val beginRecording = renderNode.beginRecording()
            // The first recording clears the 2x2 node and paints only the left column, x 0 to 1.
            beginRecording.drawColor(-16777216, BlendMode.CLEAR)
            paint.color = -16711936
            beginRecording.drawRect(0.0f, 0.0f, 1.0f, 2.0f, paint)
            renderNode.endRecording()
            val countDownLatch = CountDownLatch(1)
            val imageDecoderTask = colorSpaces.decoder
            imageDecoderTask.colorSpace = ColorSpaces.defaultColorSpace
            val colorSpace = imageDecoderTask.colorSpace as ColorSpace
            imageDecoderTask.priority = 0
            imageDecoderTask.reuseBitmap = true
            imageDecoderTask.execute(newSingleThreadExecutor, DecodeCallback(2, countDownLatch))
            // This blocks until the latch handed to DecodeCallback is counted down, so the first
            // frame is done before the node is re-recorded.
            countDownLatch.await()
            val beginRecording2 = renderNode.beginRecording()
            paint.color = -16776961
            // The second recording paints only the right column. DST_OVER then fills only pixels
            // still uncovered, so the left column keeps its first color only if the earlier pixels
            // survived.
            beginRecording2.drawRect(1.0f, 0.0f, 2.0f, 2.0f, paint)
            beginRecording2.drawColor(-65536, BlendMode.DST_OVER)
            renderNode.endRecording()
            val objectRef = Ref.ObjectRef<Bitmap?>()
            val countDownLatch2 = CountDownLatch(1)
            imageDecoderTask.colorSpace = colorSpace
            imageDecoderTask.priority = 0
            imageDecoderTask.reuseBitmap = true
            imageDecoderTask.execute(
                newSingleThreadExecutor,
                BitmapResultListener(objectRef, countDownLatch2)
            )
            countDownLatch2.await()
            // The result is copied into a software ARGB_8888 bitmap so that getPixel can read it.
            // A missing result leaves copy null, and the flag is then stored as false.
            val copy = objectRef.element?.copy(Bitmap.Config.ARGB_8888, false)
            // Support is recorded only if (0,0) still holds the first recording's color and (1,1)
            // holds the second's.
            atomicBoolean!!.set(copy?.getPixel(0, 0) == -16711936 && copy?.getPixel(1, 1) == -16776961)
            // The executor, the ColorSpaces helper and the node's display list are released only
            // after both results are read.
            newSingleThreadExecutor.shutdownNow()
            colorSpaces.close()
            renderNode.discardDisplayList()
        }
        return if (RendererSupport.persistedCanvasSupported.get()) {
            Log.v("BufferRendererV29", "Device supports persisted canvas optimizations")
            SingleBufferStrategy()
        } else {
            Log.w(
                "BufferRendererV29",
                "Warning, device DOES NOT support persisted canvas optimizations."
            )
            DoubleBufferStrategy(false)
        }
    }

    /**
     * Passes each StringValues entry to the function as its name and its list of values. A null
     * holder throws at the !!.
     */
    fun forEachEntry(mapHolder: StringValues?, function: Function2<String?, List<*>?, Unit?>) {
        @Suppress("UNCHECKED_CAST")
        for (entry in mapHolder!!.entries() as Set<Map.Entry<*, *>>) {
            function.invoke(entry.key as String?, entry.value as List<*>?)
        }
    }

    /**
     * Replaces each %s in order with the next argument. Null becomes "null", and a toString that
     * throws becomes a "<Class@hash threw ExceptionClass>" marker after a warning is logged.
     */
    fun formatTemplate(template: String, vararg args: Any?): String {
        @Suppress("UNCHECKED_CAST")
        val result = args as Array<Any?>
        for (index in result.indices) {
            val arg = result[index]
            result[index] = if (arg == null) {
                "null"
            } else {
                try {
                    arg.toString()
                } catch (exception: Exception) {
                    // describe the object whose toString() failed instead
                    val clazz: Class<*> = arg.javaClass
                    val objectToString = clazz.name + '@' + Integer.toHexString(
                        System.identityHashCode(
                            arg
                        )
                    )
                    Logger.getLogger("com.google.common.base.Strings")
                        .log(Level.WARNING, "Exception during lenientFormat for $objectToString", exception)
                    StringBuilder("<").append(objectToString).append(" threw ")
                        .append(exception.javaClass.name)
                        .append(">")
                        .toString()
                }
            }
        }

        // The capacity guess reserves 16 characters for each argument on top of the template
        // length.
        val builder = StringBuilder(template.length + 16 * result.size)
        var templateStart = 0
        var i = 0
        while (i < result.size) {
            val placeholderStart = template.indexOf("%s", templateStart)
            // When no placeholder is left, the loop stops. Arguments not yet used are appended
            // after the rest of the template.
            if (placeholderStart == -1) {
                break
            }
            builder.append(template, templateStart, placeholderStart)
            builder.append(result[i])
            templateStart = placeholderStart + 2
            i++
        }
        builder.append(template, templateStart, template.length)

        // if we run out of placeholders, append the extra args in square braces
        if (i < result.size) {
            builder.append(" [")
            builder.append(result[i++])
            while (i < result.size) {
                builder.append(", ")
                builder.append(result[i++])
            }
            builder.append(']')
        }

        return builder.toString()
    }

    fun saturatedMillis(j: Long, timeUnit: TimeUnit): Long {
        // The ordinals pick the multiplier for MILLISECONDS through DAYS. NANOSECONDS and
        // MICROSECONDS fall to the else branch, which returns 0 after calling s_2.o.
        val millis = when (timeUnit.ordinal) {
            2 -> 1L
            3 -> 1_000L
            4 -> 60_000L
            5 -> 3_600_000L
            6 -> 86_400_000L
            else -> {
                s_2.o("Wrong unit for millisMultiplier: ", timeUnit)
                return 0L
            }
        }
        // results saturate at Long.MAX_VALUE / 2
        return when {
            j == 0L -> 0L
            j == 1L -> {
                if (millis <= 4611686018427387903L) millis else 4611686018427387903L
            }
            millis == 1L -> {
                if (j <= 4611686018427387903L) j else 4611686018427387903L
            }
            else -> {
                // The sum of the operands' bit lengths bounds the product: below 63 bits it stays
                // under the cap, and above 63 bits it is capped without multiplying. For example,
                // 10 seconds uses 4 + 10 bits and yields 10000. Exactly 63 bits fits a Long
                // without overflow, so the real product is compared with the cap.
                val productBits = 128 - java.lang.Long.numberOfLeadingZeros(j) -
                        java.lang.Long.numberOfLeadingZeros(millis)
                if (productBits < 63) {
                    j * millis
                } else if (productBits <= 63 && j * millis <= 4611686018427387903L) {
                    j * millis
                } else {
                    4611686018427387903L
                }
            }
        }
    }
}
