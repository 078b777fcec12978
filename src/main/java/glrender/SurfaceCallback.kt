/*
 * Handles SurfaceHolder events in one of two modes: mode 0 treats target as a
 * FrontBufferedRenderer, and any other value treats it as an ApiMessageHandler. Redraw requests,
 * size changes and destruction are each routed to the matching target. In the handler mode, a
 * change of size or rotation tears down the old state. It then builds a child SurfaceControl, an
 * inverted rotation matrix, a color space and a new LayerSession, and records them on the handler.
 * The blocking redraw waits on a latch until the posted runnable counts it down.
 */
package glrender

import android.graphics.ColorSpace
import android.os.Build
import android.view.Surface
import android.view.SurfaceHolder
import androidx.core.os.HandlerCompat
import androidx.graphics.surface.SurfaceControlCompat
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import runnables.IndexedRunnable
import transform.TransformCalculator
import app.asr.TaskRunner

/**
 * mode is only compared with 0, and target must be of the type that mode expects, or the casts
 * below throw.
 */
internal class SurfaceCallback(
    val mode: Int,
    val target: Any
) : SurfaceHolder.Callback2 {

    override fun surfaceRedrawNeeded(holder: SurfaceHolder) {
        val completion = CountDownLatch(1)
        when (mode) {
            0 -> postRedraw(CountDownRunnable(completion, 0))
            else -> postLayerRedraw(CountDownRunnable(completion, 1))
        }
        // Blocks the calling thread until the latch reaches zero; nothing in this class counts it
        // down, so that has to happen through the CountDownRunnable it was given.
        completion.await()
    }

    /**
     * Routes the request the same way as the blocking version, but passes the platform's runnable
     * straight through and returns at once.
     */
    override fun surfaceRedrawNeededAsync(holder: SurfaceHolder, runnable: Runnable) {
        when (this.mode) {
            0 -> postRedraw(runnable)
            else -> postLayerRedraw(runnable)
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        when (mode) {
            0 -> (target as FrontBufferedRenderer).release(null)
            else -> ApiMessageHandler.teardown(target as ApiMessageHandler, 2)
        }
    }

    override fun surfaceChanged(
        holder: SurfaceHolder,
        format: Int,
        width: Int,
        height: Int
    ) {
        when (mode) {
            0 -> {
                val renderer = target as FrontBufferedRenderer
                renderer.surfaceView?.let { surfaceView ->
                    renderer.updateSurface(surfaceView, width, height)
                }
            }

            else -> {
                val handler = target as ApiMessageHandler
                val currentRotation = RotationResolver.resolve(handler)
                // Only a change in width, height or rotation triggers a rebuild, so repeated calls
                // with the same values keep the current session.
                if (handler.lastWidth != width || handler.lastHeight != height || handler.lastRotation != currentRotation) {
                    // The old state is torn down before the new layer and session replace it.
                    ApiMessageHandler.teardown(handler, 3)
                    val calculator = TransformCalculator()
                    // inverse of the current transform hint
                    val transferFunction = when (currentRotation) {
                        // Rotations 4 and 7 swap, 0 and 3 map to themselves, and any other value
                        // gives -1.
                        0 -> 0
                        3 -> 3
                        4 -> 7
                        7 -> 4
                        else -> -1
                    }
                    // The output width and height computed here are used both for the matrix
                    // translation and for the session's buffer size.
                    calculator.compute(width, height, currentRotation)
                    val matrix = handler.matrix
                    val scaledWidth = calculator.outputWidth
                    val scaledHeight = calculator.outputHeight
                    // Each case rotates and then translates by the output size, so the rotated
                    // image stays in positive coordinates; at 90 degrees with an output of
                    // 1080x1920, the origin shifts by 1080 on x.
                    when (currentRotation) {
                        3 -> {
                            matrix.reset()
                            matrix.setRotate(180f)
                            matrix.postTranslate(
                                scaledWidth.toFloat(),
                                scaledHeight.toFloat()
                            )
                        }

                        4 -> {
                            matrix.reset()
                            matrix.setRotate(90f)
                            matrix.postTranslate(scaledWidth.toFloat(), 0f)
                        }

                        7 -> {
                            matrix.reset()
                            matrix.setRotate(270f)
                            matrix.postTranslate(0f, scaledHeight.toFloat())
                        }

                        else -> {
                            matrix.reset()
                        }
                    }
                    // Inverting in place reverses the mapping, and rotation 0 or any unknown value
                    // stays at identity.
                    matrix.invert(matrix)
                    val version = Build.VERSION.SDK_INT
                    val builder = SurfaceControlCompat.Builder()
                    val surfaceView = handler.surfaceView
                    // The layer is parented to the handler's surfaceView, so it sits within that
                    // view's surface.
                    builder.setParent(surfaceView)
                    builder.setName("FrontBufferedLayer")
                    val surfaceControl = builder.build()
                    val surfaceTransaction = surfaceControl
                    // On API 30 and above, a frame rate of 1000 with an always-change strategy is
                    // set on the new layer and committed right away; below API 30, no frame rate
                    // is requested.
                    val colorSpaceTransaction = if (version >= 30) {
                        SurfaceControlCompat.Transaction().also {
                            if (version >= 30) {
                                it.setFrameRate(
                                    surfaceControl,
                                    1000f,
                                    Surface.FRAME_RATE_COMPATIBILITY_DEFAULT,
                                    Surface.CHANGE_FRAME_RATE_ALWAYS
                                )
                            }
                        }
                    } else {
                        null
                    }
                    colorSpaceTransaction?.commit()
                    val srgb = ColorSpace.get(ColorSpace.Named.SRGB)
                    var colorSpace = srgb
                    // 142671872 = DATASPACE_SRGB, 143261696 = DATASPACE_DISPLAY_P3
                    var pixelFormat = 142671872
                    // Wide gamut is only considered on API 34 and above when the display reports
                    // wide color; the dataspace switches to P3 only if the preferred wide-gamut
                    // space differs from sRGB, otherwise both values stay sRGB.
                    if (Build.VERSION.SDK_INT >= 34) {
                        val windowHost = handler.display
                        val gamut = windowHost != null && windowHost.isWideColorGamut
                        if (gamut) {
                            colorSpace = windowHost.preferredWideGamutColorSpace ?: srgb
                            if (colorSpace != srgb) {
                                pixelFormat = 143261696
                            }
                        }
                    }
                    // BridgeRunner is built before the LayerSession that takes it, so it is handed
                    // this ref, which is filled once the session exists.
                    val ref = Ref.ObjectRef<LayerSession>()
                    val glRenderCallback = BridgeRunner(
                        handler,
                        surfaceTransaction,
                        ref,
                        transferFunction,
                        pixelFormat,
                        colorSpace
                    )
                    val newSession = LayerSession(
                        width,
                        height,
                        calculator.outputWidth,
                        calculator.outputHeight,
                        currentRotation,
                        handler.renderer,
                        glRenderCallback
                    )
                    newSession.colorSpace = colorSpace
                    newSession.started.set(true)
                    ref.element = newSession

                    // Storing the new size and rotation is what makes the check at the top skip
                    // the next unchanged call.
                    handler.session = newSession
                    handler.layer = surfaceTransaction
                    handler.lastWidth = width
                    handler.lastHeight = height
                    handler.lastRotation = currentRotation
                }
            }
        }
    }

    fun postRedraw(runnable: Runnable) {
        val renderer = target as FrontBufferedRenderer
        val scheduler = renderer.renderScheduler
        val drawMode = renderer.multiBufferRenderRequest
        // With no pending multi-buffer render request, the runnable runs inline on the caller's
        // thread and nothing is scheduled.
        if (drawMode == null) {
            runnable.run()
            return
        }
        // The same RunOnceCallback is registered with the scheduler before render() and is also
        // given to the TaskRunner, so both paths share one instance.
        val cancelPending = RunOnceCallback(runnable, renderer)
        scheduler.registerEGLContextCallback(cancelPending)
        drawMode.render()
        scheduler.execute(TaskRunner(runnable, renderer, cancelPending, 12))
    }

    fun postLayerRedraw(runnable: Runnable) {
        val handler = target as ApiMessageHandler
        // The flags and the pending runnable are set before anything is posted, and they are set
        // even when there is no session and nothing is posted.
        handler.redrawRequested.set(true)
        handler.busy.set(false)
        handler.pendingAction.set(runnable)
        handler.session?.let { session ->
            val scheduler = session.scheduler
            val callback = ResultCallback(session)
            // On a closed scheduler nothing is posted, so the runnable stays only in
            // pendingAction.
            if (!scheduler.closed.get()) {
                val dispatcher = scheduler.dispatcher
                // Posted with zero delay on the dispatcher's handler, with the scheduler as the
                // token.
                HandlerCompat.postDelayed(
                    dispatcher.handler,
                    IndexedRunnable(12, callback, scheduler),
                    scheduler,
                    0L
                )
            }
        }
    }
}
