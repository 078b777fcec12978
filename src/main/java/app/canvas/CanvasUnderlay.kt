/*
 * Places a SurfaceView at index 0 of the activity's content view and turns its surface lifecycle
 * into a native window handle for the rest of the app. The SurfaceHolder callbacks drive
 * acquireNativeWindow. On API 31+ it first tries to bind a ManagedCanvas whose ImageReader surface
 * supplies the window; if that is not possible it takes the window straight from the holder's
 * surface. Readiness is then reported as a CanvasUnderlaySnapshot to listeners or to
 * readyCallback. Next to this, refreshSurfaceFacts and commitPendingFacts run a two-step handshake
 * on epochState: a layer-extent request opens when display or size facts change, and it commits
 * only once the laid-out size matches it. A frame kept from an earlier surface can be shown on its
 * own SurfaceControl layer until content arrives, a 5 s timeout fires or the surface goes away.
 * The fields here are unsynchronized, while ManagedCanvas state is read and written under
 * canvas.lock.
 */
package app.canvas

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ColorSpace
import android.graphics.PixelFormat
import android.graphics.Rect
import android.hardware.HardwareBuffer
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.PixelCopy
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.graphics.surface.SurfaceControlCompat
import app.coroutines.ThreadedLambda
import com.obnevio.gaganote.CanvasFrameHandoffBridge
import com.obnevio.gaganote.MainActivity
import com.obnevio.gaganote.NativeTextureHelper
import concurrency.BackgroundRunner
import diagnostics.stall.StallWatchdogHolder
import display.FixedCanvasMode
import listeners.ListenerSet
import app.log.AppLogger
import app.state.FlagState
import state.ReadinessFlags
import ink.render.FunctionRef
import tasks.RetainFrameTask
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import kotlin.math.min

/**
 * Registered as the holder callback in ensureSurface. readyCallback receives a snapshot only when
 * no listener took it and callbackSuppressed is false. destroyedCallback receives the epoch of the
 * surface being torn down. redrawCallback receives the epoch plus the runnable that must be run
 * when an async redraw finishes.
 */
class CanvasUnderlay(
    @JvmField val activity: MainActivity,
    @JvmField val readyCallback: (CanvasUnderlaySnapshot) -> Any?,
    @JvmField val destroyedCallback: (Long) -> Any?,
    @JvmField val redrawCallback: (Long, Runnable) -> Any?,
    hintForwarder: UnderlayHintForwarder,
    fallbackNotifier: UnderlayFallbackNotifier
) : SurfaceHolder.Callback2 {
    /**
     * Keeps preDrawListener from being added twice; refreshSurfaceFacts sets it and
     * removePreDrawListener clears it.
     */
    @JvmField var preDrawRegistered = false
    @JvmField var presenter: ManagedCanvas? = null
    @JvmField var frameSource: RenderSyncTracker? = null
    /**
     * Once set, later acquireNativeWindow calls skip the managed path and take the window from the
     * holder's surface; destroyPresenter resets it.
     */
    @JvmField var presenterFailed = false
    /**
     * When presenterSizeValid is true, this size is used for a new ManagedCanvas instead of the
     * surface size, and it is reported in currentResult as the producer extent.
     */
    @JvmField var presenterSize: CanvasPixelExtent? = null
    @JvmField var presenterSizeValid = false
    @JvmField var callbackSuppressed = false
    /**
     * Lets setLifecycleFollowsAttach apply the lifecycle mode once per view; releaseSurface clears
     * it so a new view gets it too.
     */
    @JvmField var lifecycleFollowsAttach = false
    @JvmField var overlayView: View? = null
    /**
     * Frame kept from a previous surface; acquireNativeWindow attaches it, keeps it waiting or
     * drops it, depending on rotation and size.
     */
    @JvmField var presentedFrame: RetainedFrame? = null
    /**
     * Set when the surface is destroyed; a presented frame can only be attached after this has
     * happened.
     */
    @JvmField var surfaceDestroyed = false
    /**
     * retainedLayer and retainedBuffer are set and cleared together, and freezeBackForFlicker
     * releases both.
     */
    @JvmField var retainedLayer: SurfaceControlCompat? = null
    @JvmField var retainedBuffer: HardwareBuffer? = null
    /**
     * Set from the retained layer's transaction-committed listener; onPresentationSettled consumes
     * it.
     */
    @JvmField var placeholderPending = false
    @JvmField var surfaceView: SurfaceView? = null
    /**
     * A value of 0 means no window is held. A non-zero value is released in destroyPresenter, or
     * handed to retiredPresenters by freezeFrontBuffer.
     */
    @JvmField var nativeWindow = 0L
    @JvmField var surfaceWidth = 0
    @JvmField var surfaceHeight = 0
    @JvmField var fixedSize: CanvasPixelExtent? = null
    /**
     * When true, updatePosition does not center the view, and refreshSurfaceFacts resizes
     * fixedSize to follow the maximum window size.
     */
    @JvmField var boundsFixed = false
    /**
     * Goes up by one each time a native window is obtained and is never reset here, so each new
     * surface gets a larger epoch; 0 means no window has been obtained yet.
     */
    @JvmField var surfaceEpoch = 0L
    @JvmField var disposed = false

    /**
     * dispatch returns how many listeners handled an event; a result of 0 lets readyCallback run
     * instead.
     */
    @JvmField val listeners = ListenerSet(1)
    @JvmField val epochState = SurfaceFactsStore()
    /**
     * Checked both before and after reading system facts, because the view can be removed or the
     * object disposed in between.
     */
    @JvmField val factsActive: () -> Boolean = { surfaceView != null && !disposed }
    /**
     * Calls readSurfaceSystemFacts on this object; callers cast the result to
     * CanvasSurfaceSystemFacts and treat null as "no facts yet".
     */
    @JvmField val systemFactsSource = FunctionRef(
        0, this, CanvasUnderlay::class.java, "readSurfaceSystemFacts",
        "readSurfaceSystemFacts()Lapp/canvas/CanvasSurfaceSystemFacts;", 0, 0, 1
    )
    /**
     * Set by setSurfaceControl and reset to NoSurfaceControl on DISPLAY_MOVED.
     */
    @JvmField var surfaceControl: SurfaceControlHandle = NoSurfaceControl.INSTANCE
    /**
     * committedFacts is passed as a lambda, so the controller reads the facts that are committed
     * at the moment it calls it, not a copy taken here.
     */
    @JvmField val controlSession = CanvasHintController(
        SurfaceStateProbe(this, 0),
        SurfaceStateProbe(this, 2),
        SurfaceStateProbe(this, 3),
        { committedFacts() },
        SurfaceStateProbe(this, 4),
        FunctionRef(0, this, CanvasUnderlay::class.java, "readAttachedSurfaceControl", "readAttachedSurfaceControl()Lapp/canvas/WindowSurfaceHolder;", 0, 0, 3),
        fallbackNotifier,
        hintForwarder
    )
    /**
     * Next layer id handed to a ManagedCanvas. It starts at 1 and grows by one per managed
     * attempt; the check in acquireNativeWindow fails once it wraps past Int.MAX_VALUE to a
     * non-positive value.
     */
    @JvmField var availableLayers = 1
    /**
     * Presenters set aside by freezeFrontBuffer, each kept with the native window it used;
     * releaseRetiredStreams closes them and releases the windows.
     */
    @JvmField val retiredPresenters = ArrayList<RetiredManagedSurface>()
    @JvmField val overlayController = DisplayRefreshController(activity)
    @JvmField val layoutChangeListener = LayoutGateListener(0, this)
    @JvmField val attachListener = ViewAttachListener(this)
    @JvmField val preDrawListener = PreDrawGateListener(0, this)
    @JvmField val pendingFlags = FlagState()
    @JvmField val readiness = ReadinessFlags()
    /**
     * Main-looper handler that runs frameExpiryTask and the commit-listener callbacks of the
     * retained layer.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())
    /**
     * Posted 5000 ms after a retained frame attaches, so that frame is removed even if no content
     * ever settles it.
     */
    @JvmField val frameExpiryTask = FreezeTimeoutTask(this)

    /**
     * Has an effect only on API 34+ and only once until releaseSurface clears
     * lifecycleFollowsAttach. Called both for a new view and for a reused one.
     */
    fun setLifecycleFollowsAttach(view: SurfaceView) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) return
        if (lifecycleFollowsAttach) return
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) return
        view.setSurfaceLifecycle(SurfaceView.SURFACE_LIFECYCLE_FOLLOWS_ATTACHMENT)
        lifecycleFollowsAttach = true
        AppLogger.log(
            "info",
            "canvasUnderlay: surface lifecycle follows attachment",
            "CrashTrace",
            mapOf("sdkInt" to Build.VERSION.SDK_INT)
        )
    }

    fun updatePosition(container: ViewGroup) {
        val view = surfaceView ?: return
        val size = fixedSize
        // Without a fixed buffer size the view fills its container, so any earlier offset is
        // cleared.
        if (size == null) {
            view.translationX = 0f
            view.translationY = 0f
            return
        }

        // Centers an oversized fixed buffer inside the container.
        val offset = if (
            !boundsFixed &&
            size.width > 0 &&
            size.height > 0 &&
            container.width > 0 &&
            container.height > 0
        ) {
            // Offsets are clamped to at most 0, so a buffer smaller than its container is never
            // shifted right or down. Example: a 1080x2400 container with a 2400x2400 buffer gives
            // x = min(0, -660) = -660 and y = min(0, 0) = 0.
            FixedSquareCanvasUnderlayTranslation(
                min(
                    0f,
                    (container.width - size.width) / 2f
                ),
                min(
                    0f,
                    (container.height - size.height) / 2f
                )
            )
        } else {
            FixedSquareCanvasUnderlayTranslation(0f, 0f)
        }
        // When boundsFixed is true, or a size is zero, the offset is (0, 0), which also undoes an
        // earlier centering.
        view.translationX = offset.x
        view.translationY = offset.y
    }

    /**
     * Called from surfaceCreated and surfaceChanged. If no window is held, it obtains one and
     * raises surfaceEpoch. Then, on every path that goes on, it records the size, refreshes and
     * commits the surface facts, and reports readiness. If a window is already held and only the
     * size changed, it skips straight to the facts update.
     */
    fun acquireNativeWindow(
        surface: Surface,
        width: Int,
        height: Int
    ) {
        if (!surface.isValid) return
        // A width or height of 0 falls back to the view's current size; if either is still
        // non-positive, nothing is done.
        val resolvedWidth = if (width > 0) width else surfaceView?.width ?: 0
        val resolvedHeight = if (height > 0) height else surfaceView?.height ?: 0
        if (resolvedWidth <= 0 || resolvedHeight <= 0) return

        // Passes 0f as the rate when no refresh mode is selected.
        activity.applyRefreshRateHint(
            surface,
            activity.refreshRateController?.selectedMode?.refreshRateHz ?: 0f
        )

        // True when a presenter exists, its size is not pinned valid, and the new size differs
        // from the recorded one. Example: a presenter at 1080x2400 followed by surfaceChanged at
        // 2400x1080 retires it, which zeroes nativeWindow so the block below builds a new one.
        val managedSurfaceChanged = presenter != null &&
            !presenterSizeValid &&
            CanvasPixelExtent(resolvedWidth, resolvedHeight) !=
            CanvasPixelExtent(surfaceWidth, surfaceHeight)

        if (managedSurfaceChanged) {
            freezeFrontBuffer()
            activity.releaseInkResources()
        }

        if (nativeWindow == 0L) {
            val attachedView = surfaceView
            // The managed path needs API 31+, no earlier managed failure, and an attached view;
            // otherwise the holder's surface is used below.
            if (
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                !presenterFailed &&
                attachedView != null
            ) {
                val source = RenderSyncTracker()
                val layerId = availableLayers
                check(layerId > 0) { "managed surface layer exhausted" }
                availableLayers = layerId + 1
                // A pinned producer size wins over the surface size, so the canvas can differ from
                // what the holder reports.
                val size = presenterSize?.takeIf { presenterSizeValid }
                    ?: CanvasPixelExtent(resolvedWidth, resolvedHeight)
                // The callbacks capture `managed` through managedRef before it is assigned, and act
                // only while it is still the current presenter, so late callbacks from a retired
                // or failed canvas are ignored.
                val managedRef = Ref.ObjectRef<ManagedCanvas?>()
                val managed = runCatching {
                    // Read under each retired presenter's lock; it tells the new canvas whether an
                    // older one still holds an active frame.
                    val hasRetainedFrame = retiredPresenters.any { retired ->
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                            synchronized(retired.presenter.lock) {
                                retired.presenter.activeFrame != null
                            }
                    }
                    // Wrapped in runCatching, so a constructor that throws yields null and sets
                    // presenterFailed.
                    ManagedCanvas(
                        attachedView,
                        size.width,
                        size.height,
                        source,
                        CallbackAction(this, managedRef, 1),
                        CallbackAction(managedRef, this),
                        CallbackAction(this, managedRef, 0),
                        ThreadedLambda(11, this, managedRef),
                        CallbackAction(this, managedRef, 3),
                        layerId,
                        hasRetainedFrame
                    )
                }.getOrNull()
                managedRef.element = managed

                val canvas = managed
                if (canvas != null) {
                    // The window comes from the canvas's ImageReader surface, not from the
                    // holder's surface.
                    val window = NativeTextureHelper.INSTANCE.nGetNativeWindow(canvas.imageReader.surface)
                    // Binding needs a non-zero window and a successful handoff registration, both
                    // done under canvas.lock. A canvas that was closed or retired in the meantime,
                    // for example by one of its own callbacks, is not bound. The check throws if a
                    // frame is already registered.
                    val bound = window != 0L && synchronized(canvas.lock) {
                        check(canvas.frame == null) { "managed presenter is already bound" }
                        if (canvas.closed.get() || canvas.retired.get()) {
                            false
                        } else {
                            val handoff = CanvasFrameHandoffBridge.INSTANCE.registerWindow(window, canvas)
                            if (handoff != null) {
                                canvas.frame = handoff
                            }
                            handoff != null
                        }
                    }
                    // Only a bound canvas becomes the presenter, and the pending flags start fresh
                    // for it.
                    if (bound) {
                        presenter = canvas
                        frameSource = source
                        nativeWindow = window
                        presenterSize = size
                        pendingFlags.active = true
                        pendingFlags.inFlight = false
                        pendingFlags.pending = false
                        // Shows the frame kept from the previous surface until new content arrives.
                        run retained@{
                            // The decision is ATTACH when the surface was destroyed, the rotation
                            // is known and equal, and the sizes match. It is WAIT_FOR_EXTENT when
                            // only the size differs, and DROP otherwise. Example: a 1080x2400
                            // frame at rotation 0 against a 2400x1080 canvas at rotation 0 waits;
                            // the same frame at rotation 1 is dropped.
                            val frame = presentedFrame ?: return@retained
                            val rotation = displayRotation()
                            val decision = if (
                                surfaceDestroyed &&
                                rotation != null &&
                                rotation == frame.rotation
                            ) {
                                if (frame.width == size.width && frame.height == size.height) {
                                    AttachPhase.ATTACH
                                } else {
                                    AttachPhase.WAIT_FOR_EXTENT
                                }
                            } else {
                                AttachPhase.DROP
                            }
                            when (decision) {
                                // Clearing presentedFrame moves the buffer's ownership to this
                                // block, which must close it or hand it to retainedBuffer.
                                AttachPhase.ATTACH -> presentedFrame = null
                                AttachPhase.WAIT_FOR_EXTENT -> {
                                    AppLogger.info(
                                        "canvasUnderlay: retained frame waiting",
                                        mapOf(
                                            "producer" to "${size.width}x${size.height}",
                                            "retained" to "${frame.width}x${frame.height}"
                                        ),
                                        0
                                    )
                                    // The frame stays in presentedFrame for a later attach
                                    // attempt.
                                    return@retained
                                }
                                AttachPhase.DROP -> {
                                    releasePresentedFrame()
                                    AppLogger.info(
                                        "canvasUnderlay: retained frame skipped",
                                        mapOf("reason" to "incompatible"),
                                        0
                                    )
                                    return@retained
                                }
                            }
                            val parentView = surfaceView
                            // Only one retained layer exists at a time. Without a parent view, on
                            // API below 31, or with a layer already shown, the buffer is closed at
                            // the end of this block.
                            if (
                                parentView != null &&
                                retainedLayer == null &&
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                            ) {
                                val layer = runCatching {
                                    val builder = SurfaceControlCompat.Builder()
                                    builder.setName("SampleAppRetainedFrame")
                                    builder.setParent(parentView)
                                    builder.build()
                                }.getOrNull()
                                if (layer == null) {
                                    frame.buffer.close()
                                    AppLogger.info(
                                        "canvasUnderlay: retained frame skipped",
                                        mapOf("reason" to "layerUnavailable"),
                                        0
                                    )
                                    return@retained
                                }
                                // retainedBuffer is set before the transaction, so
                                // freezeBackForFlicker can close it if attaching fails.
                                retainedLayer = layer
                                retainedBuffer = frame.buffer
                                // Int.MAX_VALUE places the layer above its siblings under the same
                                // parent. The committed listener runs on the main handler and sets
                                // placeholderPending only if this layer is still the current one.
                                val attached = runCatching {
                                    SurfaceControlCompat.Transaction().use { transaction ->
                                        transaction.setBuffer(layer, frame.buffer, null, null)
                                        transaction.setBufferTransform(layer, frame.orientation.value)
                                        transaction.setLayer(layer, Int.MAX_VALUE)
                                        transaction.clearFrameRate(layer)
                                        transaction.setVisibility(layer, true)
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                            transaction.addTransactionCommittedListener(
                                                Executor { handler.post(it) },
                                                { if (retainedLayer === layer) placeholderPending = true }
                                            )
                                        }
                                        transaction.commit()
                                    }
                                }
                                // freezeBackForFlicker releases the layer and closes the buffer
                                // that were just stored.
                                if (attached.isFailure) {
                                    freezeBackForFlicker("attachFailed")
                                    return@retained
                                }
                                // Restarts the expiry timer, so only the latest retained frame
                                // counts.
                                handler.removeCallbacks(frameExpiryTask)
                                handler.postDelayed(frameExpiryTask, 5000L)
                                return@retained
                            }
                            frame.buffer.close()
                        }
                    } else {
                        // On a failed bind the window is released and the canvas closed.
                        // presenterFailed then sends this same call on to the holder's surface at
                        // the next step.
                        if (window != 0L) {
                            NativeTextureHelper.INSTANCE.nReleaseNativeWindow(window)
                        }
                        canvas.close()
                        presenterFailed = true
                    }
                } else {
                    presenterFailed = true
                }
            }
            if (nativeWindow == 0L) {
                nativeWindow = NativeTextureHelper.INSTANCE.nGetNativeWindow(surface)
            }
            // Without any window the call ends here, so surfaceEpoch does not move.
            if (nativeWindow == 0L) return
            val epoch = surfaceEpoch + 1L
            surfaceEpoch = epoch
            val facts = epochState.facts
            // The shared facts take the new epoch only when it is newer. Committed facts are
            // dropped because they describe the older surface.
            if (epoch > facts.surfaceEpoch) {
                epochState.facts = CanvasSurfaceFactsState.`copy$default`(facts, 0L, false, epoch, 0L, 0L, 54)
                epochState.committed = null
            }
        }
        // Asked on every call, including size changes while a window is already held.
        controlSession.requestHint(epochState.facts.rootAttachmentGeneration)
        surfaceWidth = resolvedWidth
        surfaceHeight = resolvedHeight
        // Refreshing first can open a pending request that the commit right after can settle at
        // once, when the resolved size already matches it.
        refreshSurfaceFacts(SurfaceSignal.ATTACH)
        commitPendingFacts(CanvasPixelExtent(resolvedWidth, resolvedHeight))
        val result = currentResult() ?: return
        AppLogger.info(
            "canvasUnderlay: surface ready",
            mapOf(
                "width" to result.width,
                "height" to result.height,
                "surfaceEpoch" to result.surfaceEpoch,
                "managedBuffer" to (
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                        presenter?.canAcceptFrames() == true
                    )
            ),
            0
        )
        // Listeners get the first chance; readyCallback runs only when none handled the event and
        // callbacks are not suppressed.
        if (listeners.dispatch(Ready(result)) == 0 &&
            !callbackSuppressed
        ) {
            readyCallback.invoke(result)
        }
    }

    @Throws(InterruptedException::class)
    fun captureFrame(x: Int?, y: Int?, width: Int?, height: Int?): PixelFrame? {
        val view = surfaceView ?: return null
        if (!view.holder.surface.isValid) {
            AppLogger.warn("canvasUnderlay: capture skipped invalid surface", emptyMap<String, Any>(), null, "CrashTrace")
            return null
        }

        val captureWidth = surfaceWidth
        val captureHeight = surfaceHeight
        if (captureWidth <= 0 || captureHeight <= 0) return null

        val managed = presenter
        val source = if (managed != null) {
            readManagedBitmap(managed) { frame ->
                val full = frame.bitmap
                // Offsets and sizes are clamped to the frame. Example: x = 1000 on a 1080-wide
                // frame with no width gives left 1000 and width 80. A crop of zero width makes
                // createBitmap throw, which readManagedBitmap turns into null.
                val left = (x ?: 0).coerceIn(0, full.width)
                val top = (y ?: 0).coerceIn(0, full.height)
                Bitmap.createBitmap(
                    full,
                    left,
                    top,
                    (width ?: full.width).coerceIn(0, full.width - left),
                    (height ?: full.height).coerceIn(0, full.height - top)
                )
            } ?: return null
        } else {
            // Clamped against the recorded surface size instead of a frame; an empty crop returns
            // null before any copy is made.
            val left = (x ?: 0).coerceIn(0, captureWidth)
            val top = (y ?: 0).coerceIn(0, captureHeight)
            val copyWidth = (width ?: captureWidth).coerceIn(0, captureWidth - left)
            val copyHeight = (height ?: captureHeight).coerceIn(0, captureHeight - top)
            if (copyWidth <= 0 || copyHeight <= 0) return null

            val bitmap = Bitmap.createBitmap(copyWidth, copyHeight, Bitmap.Config.ARGB_8888)
            val latch = CountDownLatch(1)
            val copyResult = AtomicInteger(PixelCopy.ERROR_UNKNOWN)
            PixelCopy.request(
                view,
                Rect(left, top, left + copyWidth, top + copyHeight),
                bitmap,
                { result ->
                    copyResult.set(result)
                    latch.countDown()
                },
                Handler(Looper.getMainLooper())
            )
            // A timeout after 2 seconds, or any result other than SUCCESS, recycles the bitmap and
            // returns null; the logged value stays ERROR_UNKNOWN if the callback never ran.
            if (!latch.await(2, TimeUnit.SECONDS) || copyResult.get() != PixelCopy.SUCCESS) {
                bitmap.recycle()
                AppLogger.warn(
                    "canvasUnderlay: pixelCopy failed",
                    mapOf("result" to copyResult.get()),
                    null,
                    "CrashTrace"
                )
                return null
            }
            bitmap
        }

        val bitmapWidth = source.width
        val bitmapHeight = source.height
        // getPixels fills non-premultiplied ARGB ints, one per pixel, row by row; the source
        // bitmap is recycled as soon as they are read.
        val pixels = IntArray(bitmapWidth * bitmapHeight)
        source.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight)
        source.recycle()
        // Share of sampled pixels that are not near-white.
        val nonWhiteRatio = if (pixels.isEmpty()) {
            0.0
        } else {
            var nonWhite = 0
            var sampled = 0
            var index = 0
            while (index < pixels.size) {
                val pixel = pixels[index]
                if (
                    Color.red(pixel) < 200 ||
                    Color.green(pixel) < 200 ||
                    Color.blue(pixel) < 200
                ) {
                    nonWhite += 1
                }
                sampled += 1
                index += 97
            }
            nonWhite.toDouble() / sampled.toDouble()
        }
        // Logs the requested offsets, not the clamped ones, together with the size actually
        // copied.
        val crop = "${x ?: 0},${y ?: 0} ${bitmapWidth}x$bitmapHeight"
        AppLogger.log(
            "debug",
            "canvasUnderlay: pixelCopy done",
            "CrashTrace",
            mapOf(
                "crop" to crop,
                "surface" to "${captureWidth}x$captureHeight",
                "inkRatio" to "%.3f".format(nonWhiteRatio)
            )
        )

        // Reorders each ARGB int into R, G, B, A bytes. Example: 0x80FF2010 becomes FF, 20, 10,
        // 80.
        val rgba = ByteArray(pixels.size * 4)
        for (index in pixels.indices) {
            val pixel = pixels[index]
            val offset = index * 4
            rgba[offset] = ((pixel shr 16) and 0xff).toByte()
            rgba[offset + 1] = ((pixel shr 8) and 0xff).toByte()
            rgba[offset + 2] = (pixel and 0xff).toByte()
            rgba[offset + 3] = ((pixel shr 24) and 0xff).toByte()
        }

        return PixelFrame(
            rgba,
            bitmapWidth,
            bitmapHeight
        )
    }

    /**
     * The list is copied and cleared first, so the loop works on a snapshot. Presenters are closed
     * only on API 31+, and windows are released only when non-zero.
     */
    fun releaseRetiredStreams() {
        val streams = retiredPresenters.toList()
        retiredPresenters.clear()
        streams.forEach { stream ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) stream.presenter.close()
            if (stream.window != 0L) NativeTextureHelper.INSTANCE.nReleaseNativeWindow(stream.window)
        }
    }

    /**
     * Returns null below API 30 or when the activity has no display, which makes
     * acquireNativeWindow drop a presented frame.
     */
    fun displayRotation(): Int? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) activity.display?.rotation else null

    /**
     * Returns false when there are no bounds or no view, so callers see no change then.
     */
    fun hasSizeChanged(bounds: CanvasUnderlayBounds?): Boolean {
        if (bounds == null || surfaceView == null) return false
        return surfaceWidth != bounds.width || surfaceHeight != bounds.height
    }

    fun dispose() {
        // Set before releasing, so factsActive is already false and committedFacts drops the facts
        // during teardown.
        disposed = true
        listeners.entries.clear()
        releaseSurface(surfaceView)
    }

    /**
     * Releases the surface view, when there is one, and what shows on it: its callbacks and
     * listeners, its place in the content view, the overlay view and placeholder, the retained and
     * presented frames, then the presenter with its native window. dispose() and ActivityCallback
     * kind 8 run it.
     */
    fun releaseSurface(view: SurfaceView?) {
        // Removes the callback from the view passed in, while the steps below act on the
        // surfaceView field.
        view?.holder?.removeCallback(this)
        surfaceView?.removeOnAttachStateChangeListener(attachListener)
        controlSession.releaseHint(epochState.facts.rootAttachmentGeneration)
        surfaceView?.let(::removePreDrawListener)
        // The !! throws if the activity has no content view.
        activity.findViewById<ViewGroup>(android.R.id.content)!!.let { container ->
            container.removeOnLayoutChangeListener(layoutChangeListener)
            surfaceView?.let { view ->
                runCatching { container.removeView(view) }
            }
        }
        surfaceView = null
        boundsFixed = false
        lifecycleFollowsAttach = false
        overlayView?.let { view ->
            (view.parent as? ViewGroup)?.removeView(view)
        }
        overlayView = null
        readiness.surfaceReady = false
        readiness.firstFrameDrawn = false
        readiness.contentVisible = false
        releasePresentedFrame()
        // Removes any retained frame layer before the presenter goes away.
        freezeBackForFlicker("dispose")
        overlayController.hidePlaceholder(true)
        val overlayContainer = overlayController.activity.findViewById<ViewGroup>(android.R.id.content)!!
        overlayController.placeholder?.let { placeholder ->
            runCatching { overlayContainer.removeView(placeholder) }
        }
        overlayController.placeholder = null
        overlayController.worker?.quitSafely()
        overlayController.worker = null
        overlayController.workerHandler = null
        // Runs last, so the native window is released only after the views and layers that show it
        // are gone.
        destroyPresenter()
    }

    /**
     * Closes the buffer of a frame that was never attached and forgets it.
     */
    fun releasePresentedFrame() {
        presentedFrame?.buffer?.close()
        presentedFrame = null
    }

    /**
     * Reuses an existing view, only reapplying the fixed size and lifecycle mode. Otherwise it
     * creates a new view with a fresh identity and resets the facts handshake for it.
     */
    fun ensureSurface() {
        val fixedSize = fixedSize
        val existing = surfaceView
        if (existing != null) {
            if (fixedSize != null) {
                existing.holder.setFixedSize(fixedSize.width, fixedSize.height)
            }
            setLifecycleFollowsAttach(existing)
            return
        }

        val view = SurfaceView(activity).apply {
            setZOrderOnTop(false)
            // Opaque surface kept below the window content.
            holder.setFormat(PixelFormat.OPAQUE)
            if (fixedSize != null) {
                holder.setFixedSize(fixedSize.width, fixedSize.height)
            }
            holder.addCallback(this@CanvasUnderlay)
            isClickable = false
            isFocusable = false
        }
        // The shared counter gives each new view a larger identity. A value that is not positive
        // leaves the old facts untouched, and refreshSurfaceFacts then refuses requests.
        val sequence = UnderlaySnapshotCodec.counter.incrementAndGet()
        if (sequence > 0L) {
            val previous = epochState.facts
            // The new view starts as not root-attached and keeps the generation and epochs. The
            // pending and committed facts are dropped, so requests for the old view cannot commit.
            epochState.facts = CanvasSurfaceFactsState(
                sequence,
                previous.rootAttachmentGeneration,
                false,
                previous.surfaceEpoch,
                previous.desiredLayerGeometryEpoch,
                previous.observedLayerGeometryEpoch
            )
            epochState.pendingRequest = null
            epochState.committed = null
        }
        view.addOnAttachStateChangeListener(attachListener)
        setLifecycleFollowsAttach(view)
        surfaceView = view
        // Index 0 places the view behind the other children of the content view.
        activity.findViewById<ViewGroup>(android.R.id.content)!!.let { parent ->
            parent.addView(
                view,
                0,
                if (fixedSize != null) {
                    FrameLayout.LayoutParams(fixedSize.width, fixedSize.height)
                } else {
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                }
            )
            parent.addOnLayoutChangeListener(layoutChangeListener)
            updatePosition(parent)
        }
        activity.applyCanvasRefreshRateHint(view)
    }

    /**
     * Second half of the handshake. A pending request commits only when the root is attached, the
     * generation, display id and rotation (compared by identity) still match, and the laid-out
     * size equals the desired extent. Example: desired 1080x2400 with a size of 1080x2400 commits,
     * while 2400x1080 leaves the request pending for a later call.
     */
    fun commitPendingFacts(size: CanvasPixelExtent) {
        val tracker = epochState
        val isActive = factsActive
        if (tracker.pendingRequest == null) return
        // An invalid size or an inactive source drops the pending request; a mismatch further down
        // keeps it.
        if (!size.isValid() || !isActive()) {
            tracker.clearPending()
            return
        }
        // Facts that are not yet available leave the request pending.
        val system = systemFactsSource.invoke() as CanvasSurfaceSystemFacts? ?: return
        if (!isActive()) {
            tracker.clearPending()
            return
        }
        val pending = tracker.pendingRequest ?: return
        val facts = tracker.facts
        if (
            facts.rootAttached &&
            pending.rootAttachmentGeneration == facts.rootAttachmentGeneration &&
            system.displayId == pending.displayId &&
            system.displayRotation === pending.displayRotation &&
            size == pending.desiredLayerExtent
        ) {
            // The updated facts take the pending geometry epoch, and the committed facts record it
            // as both desired and observed.
            val updated = CanvasSurfaceFactsState.`copy$default`(facts, 0L, false, 0L, 0L, pending.desiredLayerGeometryEpoch, 30)
            tracker.facts = updated
            tracker.committed = CanvasSurfaceFacts(
                1,
                updated.surfaceViewIdentity,
                updated.rootAttachmentGeneration,
                updated.surfaceEpoch,
                pending.displayId,
                pending.displayRotation,
                pending.desiredLayerGeometryEpoch,
                pending.desiredLayerGeometryEpoch,
                pending.maximumWindowExtent,
                pending.desiredLayerExtent,
                size,
                pending.windowExtent,
                null
            )
            tracker.pendingRequest = null
            committedFacts()?.let { controlSession.submitRequest(it) }
            // Reports readiness only when there are no listeners at all, unlike
            // acquireNativeWindow, which goes by the dispatch count.
            if (listeners.entries.isEmpty() && !callbackSuppressed) {
                currentResult()?.let { readyCallback.invoke(it) }
            }
        }
    }

    fun onDisplaySignal(signal: SurfaceSignal) {
        // Throws IllegalArgumentException for any other signal.
        require(signal == SurfaceSignal.DISPLAY_CHANGED || signal == SurfaceSignal.DISPLAY_MOVED)
        // A move to another display drops the surface control, clears the session and publishes
        // ELIGIBILITY_UNAVAILABLE for the current generation, before the facts are refreshed.
        if (signal == SurfaceSignal.DISPLAY_MOVED) {
            surfaceControl = NoSurfaceControl.INSTANCE
            val epoch = epochState.facts.rootAttachmentGeneration
            controlSession.detachListener()
            controlSession.clearPending()
            controlSession.activeCanvasState = null
            controlSession.publishStatus(SurfaceFailureReason.ELIGIBILITY_UNAVAILABLE, epoch)
        }
        refreshSurfaceFacts(signal)
    }

    /**
     * First half of the handshake. It builds a layer-extent request from the system facts and the
     * buffer size, reuses an identical pending request, returns null when the committed facts
     * already match, and otherwise opens a new request with the next geometry epoch.
     */
    fun refreshSurfaceFacts(signal: SurfaceSignal) {
        val view = surfaceView ?: return
        if (boundsFixed) {
            val currentSize = fixedSize
            var maximumSize: CanvasPixelExtent? = null
            // Needs fixed canvas mode and API 30+. Example: fixed 2400x2400 with maximum bounds of
            // 2560x1600 changes fixedSize to 2560x1600 and forces bounds (0, 0, 2560, 1600), even
            // while a window is live.
            if (FixedCanvasMode.isEnabled(activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                maximumSize = runCatching {
                    val bounds = activity.windowManager.maximumWindowMetrics.bounds
                    CanvasPixelExtent(bounds.width(), bounds.height())
                }.getOrNull()?.takeIf { it.isValid() }
            }
            val updatedSize = maximumSize?.takeIf { it.isValid() && it != currentSize }
            if (updatedSize != null) {
                fixedSize = updatedSize
                view.holder.setFixedSize(updatedSize.width, updatedSize.height)
                applyBounds(
                    if (updatedSize.isValid()) {
                        CanvasUnderlayBounds(0, 0, updatedSize.width, updatedSize.height)
                    } else {
                        null
                    },
                    true
                )
            }
        }
        val size = fixedSize
        // Ignores its argument; it uses the fixed size when there is one, and otherwise the view's
        // size at the time it is called.
        val bufferSizeOf: (CanvasSurfaceSystemFacts) -> CanvasPixelExtent = { _ ->
            size ?: CanvasPixelExtent(view.width, view.height)
        }
        val tracker = epochState
        val isActive = factsActive
        val request: CanvasLayerExtentRequest? = run request@{
            if (!isActive()) {
                tracker.clearPending()
                return@request null
            }
            val system = systemFactsSource.invoke() as CanvasSurfaceSystemFacts? ?: return@request null
            if (!isActive()) {
                tracker.clearPending()
                return@request null
            }
            val bufferSize = bufferSizeOf(system)
            val rotation = system.displayId
            // Below API 29 no request is ever opened.
            if (system.sdkInt < 29) return@request null
            val facts = tracker.facts
            // Every identity and epoch must already be positive and every extent valid; otherwise
            // no request is opened.
            if (
                facts.surfaceViewIdentity <= 0L ||
                !facts.rootAttached ||
                facts.rootAttachmentGeneration <= 0L ||
                facts.surfaceEpoch <= 0L ||
                rotation < 0 ||
                !system.maximumWindowExtent.isValid() ||
                !system.windowExtent.isValid() ||
                !bufferSize.isValid()
            ) return@request null
            val pending = tracker.pendingRequest
            // An identical pending request is returned as it is, so its sequence is not raised
            // again.
            if (
                pending != null &&
                pending.rootAttachmentGeneration == tracker.facts.rootAttachmentGeneration &&
                pending.displayId == rotation &&
                pending.displayRotation === system.displayRotation &&
                pending.maximumWindowExtent == system.maximumWindowExtent &&
                pending.desiredLayerExtent == bufferSize &&
                pending.windowExtent == system.windowExtent
            ) return@request pending
            val committed = tracker.committed
            // Facts already committed for the same view, generation, epoch and extents need no new
            // request.
            if (committed != null) {
                val current = tracker.facts
                if (
                    committed.surfaceViewIdentity == current.surfaceViewIdentity &&
                    committed.rootAttachmentGeneration == current.rootAttachmentGeneration &&
                    committed.surfaceEpoch == current.surfaceEpoch &&
                    committed.displayId == rotation &&
                    committed.displayRotation === system.displayRotation &&
                    committed.maximumWindowExtent == system.maximumWindowExtent &&
                    committed.desiredLayerExtent == bufferSize &&
                    committed.windowExtent == system.windowExtent
                ) return@request null
            }
            val lastSequence = tracker.facts.desiredLayerGeometryEpoch
            // The sequence rises by one and stops at Long.MAX_VALUE, after which no further
            // request can open.
            val nextSequence = if (lastSequence in 0L until Long.MAX_VALUE) {
                lastSequence + 1L
            } else {
                return@request null
            }
            val snapshot = tracker.facts
            val created = CanvasLayerExtentRequest(
                signal,
                nextSequence,
                snapshot.rootAttachmentGeneration,
                system.displayId,
                system.displayRotation,
                system.maximumWindowExtent,
                bufferSize,
                system.windowExtent
            )
            // Committed facts are dropped until commitPendingFacts sees a matching size for this
            // request.
            tracker.facts = CanvasSurfaceFactsState.`copy$default`(snapshot, 0L, false, 0L, nextSequence, 0L, 46)
            tracker.pendingRequest = created
            tracker.committed = null
            created
        }
        // Registers preDrawListener once, only while a request exists and the tree observer is
        // alive.
        if (request != null && !preDrawRegistered && view.viewTreeObserver.isAlive) {
            view.viewTreeObserver.addOnPreDrawListener(preDrawListener)
            preDrawRegistered = true
        }
    }

    /**
     * Closes and forgets the current and retired presenters and clears the presenter state. The
     * size is zeroed only when a window was held. surfaceEpoch is kept, so the next window gets a
     * higher epoch.
     */
    fun destroyPresenter() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) presenter?.close()
        presenter = null
        frameSource = null
        releaseRetiredStreams()
        presenterFailed = false
        presenterSize = null
        presenterSizeValid = false
        val window = nativeWindow
        if (window != 0L) {
            nativeWindow = 0L
            surfaceWidth = 0
            surfaceHeight = 0
            // A failed release is logged, not thrown, so the teardown always finishes.
            runCatching { NativeTextureHelper.INSTANCE.nReleaseNativeWindow(window) }.exceptionOrNull()?.let { error ->
                AppLogger.warn("canvasUnderlay: release native window failed", mapOf("message" to error.message), null, "CrashTrace")
            }
        }
    }

    /**
     * Removes the retained frame once its layer has committed and either no presenter exists or
     * the presenter has an active frame to show.
     */
    fun onPresentationSettled() {
        val stream = presenter
        val pendingPresentation = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            stream != null &&
            stream.activeFrame != null
        val pendingValidation =
            placeholderPending && (stream == null || pendingPresentation)
        if (!pendingValidation) return

        placeholderPending = false
        freezeBackForFlicker("content")
    }

    /**
     * The flag is cleared even when the observer is no longer alive, so a later refresh can
     * register again.
     */
    fun removePreDrawListener(view: View) {
        if (!preDrawRegistered) return
        view.viewTreeObserver.let { observer ->
            if (observer.isAlive) {
                observer.removeOnPreDrawListener(preDrawListener)
            }
        }
        preDrawRegistered = false
    }

    /**
     * Cancels the timeout even when no layer is shown. The fields are cleared before the
     * transaction, so a committed listener still pending no longer matches. Transaction and
     * release errors are swallowed, and the buffer is closed last.
     */
    fun freezeBackForFlicker(reason: String) {
        handler.removeCallbacks(frameExpiryTask)
        val layer = retainedLayer ?: return
        val buffer = retainedBuffer
        retainedLayer = null
        retainedBuffer = null
        placeholderPending = false
        runCatching {
            SurfaceControlCompat.Transaction().use { transaction ->
                transaction.setVisibility(layer, false)
                transaction.setBuffer(layer, null, null, null)
                transaction.reparent(layer, null)
                transaction.commit()
            }
        }
        runCatching { layer.release() }
        buffer?.close()
        AppLogger.info("canvasUnderlay: retained frame removed", mapOf("reason" to reason), 0)
    }

    /**
     * Moves the presenter and its window into retiredPresenters without releasing the window. On
     * API 31+, compareAndSet makes the handoff unregister and the retired task run at most once
     * per canvas. Zeroing nativeWindow makes the next acquire build a new window.
     */
    fun freezeFrontBuffer() {
        val canvas = presenter ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && canvas.retired.compareAndSet(false, true)) {
            val handoff = synchronized(canvas.lock) {
                val current = canvas.frame
                canvas.frame = null
                current
            }
            if (handoff != null) {
                CanvasFrameHandoffBridge.INSTANCE.unregisterWindow(handoff)
            }
            canvas.workerHandler.post(PresenterTask(canvas, "retired", 2))
        }
        retiredPresenters.add(RetiredManagedSurface(nativeWindow, canvas))
        presenter = null
        frameSource = null
        nativeWindow = 0L
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        StallWatchdogHolder.LOCK.record(
            SystemClock.elapsedRealtime(),
            "underlay",
            "surfaceChanged ${width}x$height"
        )
        // The commit below uses the raw width and height, not the resolved values that
        // acquireNativeWindow falls back to.
        acquireNativeWindow(holder.surface, width, height)
        commitPendingFacts(CanvasPixelExtent(width, height))
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        StallWatchdogHolder.LOCK.record(SystemClock.elapsedRealtime(), "underlay", "surfaceCreated")
        // Uses the holder's surface frame as the first size; it may be empty, and then
        // acquireNativeWindow falls back to the view's size.
        acquireNativeWindow(
            surface = holder.surface,
            width = holder.surfaceFrame.width(),
            height = holder.surfaceFrame.height()
        )
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        StallWatchdogHolder.LOCK.record(SystemClock.elapsedRealtime(), "underlay", "surfaceDestroyed")
        val placeholder = overlayController.placeholder
        // A visible placeholder is kept and its scheduled hide is cancelled, so it covers the gap
        // until a new surface shows content.
        if (placeholder != null && placeholder.visibility == View.VISIBLE) {
            overlayController.keepPlaceholder = true
            overlayController.mainHandler.removeCallbacks(overlayController.hideTask)
        }
        // Marks that a presented frame may attach when the next surface arrives.
        surfaceDestroyed = true
        readiness.surfaceReady = false
        readiness.firstFrameDrawn = false
        readiness.contentVisible = false
        freezeBackForFlicker("surfaceDestroyed")
        // The epoch is read before teardown, so destroyedCallback reports the surface that was
        // just destroyed.
        val epoch = surfaceEpoch
        controlSession.releaseHint(epochState.facts.rootAttachmentGeneration)
        epochState.pendingRequest = null
        epochState.committed = null
        destroyPresenter()
        destroyedCallback.invoke(epoch)
    }

    override fun surfaceRedrawNeeded(holder: SurfaceHolder) = Unit

    /**
     * Forwards the redraw only while not disposed, after a window has been obtained once, and
     * while the surface is valid. Otherwise it completes at once, so the system is not left
     * waiting on drawingFinished.
     */
    override fun surfaceRedrawNeededAsync(holder: SurfaceHolder, drawingFinished: Runnable) {
        val epoch = surfaceEpoch
        if (
            !disposed &&
            epoch > 0L &&
            holder.surface.isValid
        ) {
            redrawCallback.invoke(epoch, drawingFinished)
            return
        }
        drawingFinished.run()
    }

    /**
     * While the facts source is inactive, pending and committed facts are dropped and null is
     * returned.
     */
    fun committedFacts(): CanvasSurfaceFacts? {
        if (!factsActive()) {
            epochState.clearPending()
            epochState.committed = null
            return null
        }
        return epochState.committed
    }

    /**
     * Returns null until a window, a positive size and an epoch exist. When a presenter exists,
     * the committed facts are copied with its producer size and the validity flag added.
     */
    fun currentResult(): CanvasUnderlaySnapshot? {
        val window = nativeWindow
        val width = surfaceWidth
        val height = surfaceHeight
        val epoch = surfaceEpoch
        if (window == 0L || width <= 0 || height <= 0 || epoch <= 0L) {
            return null
        }
        val committed = committedFacts()
        val facts = if (committed != null) {
            val managedSize = presenterSize?.takeIf { presenter != null }
            if (managedSize != null) {
                CanvasSurfaceFacts(
                    committed.schemaVersion,
                    committed.surfaceViewIdentity,
                    committed.rootAttachmentGeneration,
                    committed.surfaceEpoch,
                    committed.displayId,
                    committed.displayRotation,
                    committed.desiredLayerGeometryEpoch,
                    committed.observedLayerGeometryEpoch,
                    committed.maximumWindowExtent,
                    committed.desiredLayerExtent,
                    committed.observedLayerExtent,
                    committed.windowExtent,
                    CanvasProducerExtent(managedSize, presenterSizeValid)
                )
            } else {
                committed
            }
        } else {
            null
        }
        return CanvasUnderlaySnapshot(
            window,
            width,
            height,
            epoch,
            facts
        )
    }

    /**
     * Only on API 31+; the retain work runs on a background task.
     */
    fun publishRetainRequest(canvas: ManagedCanvas, rotation: Int) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return
        BackgroundRunner.start("canvas-retain-frame", RetainFrameTask(this, canvas, rotation))
    }

    /**
     * Layout params come from positive bounds, then from fixedSize, then from match-parent.
     * Unchanged params only reposition the view. A change while a window is live is skipped unless
     * force is true. Example: 0x0 bounds fall through to the fixed size.
     */
    fun applyBounds(
        bounds: CanvasUnderlayBounds?,
        force: Boolean
    ) {
        val view = surfaceView ?: return
        val normalized = bounds?.takeIf { it.width > 0 && it.height > 0 }
        val params = normalized?.let {
            FrameLayout.LayoutParams(it.width, it.height).apply {
                leftMargin = it.left
                topMargin = it.top
            }
        } ?: fixedSize?.let {
            FrameLayout.LayoutParams(it.width, it.height)
        } ?: FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        val current = view.layoutParams as? FrameLayout.LayoutParams
        if (
            current?.width == params.width &&
            current.height == params.height &&
            current.leftMargin == params.leftMargin &&
            current.topMargin == params.topMargin
        ) {
            updatePosition(activity.findViewById<ViewGroup>(android.R.id.content)!!)
            return
        }
        if (nativeWindow != 0L && !force) {
            AppLogger.warn(
                "canvasUnderlay: live bounds update skipped",
                mapOf(
                    "x" to params.leftMargin,
                    "y" to params.topMargin,
                    "width" to params.width,
                    "height" to params.height
                ),
                null,
                "CrashTrace"
            )
            return
        }
        view.layoutParams = params
        val parent = activity.findViewById<ViewGroup>(android.R.id.content)!!
        updatePosition(parent)
        AppLogger.info(
            if (nativeWindow == 0L) "canvasUnderlay: bounds" else "canvasUnderlay: live bounds",
            mapOf(
                "x" to params.leftMargin,
                "y" to params.topMargin,
                "width" to params.width,
                "height" to params.height
            ),
            0
        )
    }

    /**
     * Re-requests the hint and resubmits committed facts only when a window and a positive
     * generation exist.
     */
    fun setSurfaceControl(control: SurfaceControlHandle) {
        surfaceControl = control
        val sequence = epochState.facts.rootAttachmentGeneration
        if (nativeWindow != 0L && sequence > 0L) {
            controlSession.requestHint(sequence)
            committedFacts()?.let(controlSession::submitRequest)
        }
    }

    companion object {
        @JvmStatic
        fun readManagedBitmap(canvas: ManagedCanvas, transform: (ReadbackFrame) -> Bitmap?): Bitmap? {
            check(Looper.myLooper() != Looper.getMainLooper()) {
                "managed readback must run off the UI thread"
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return null
            val readback: ReadbackFrame? = run readback@{
                check(Looper.myLooper() != Looper.getMainLooper()) {
                    "managed canvas readback must run off the UI thread"
                }
                val acquired = synchronized(canvas.lock) {
                    // A missing frame or lease yields null with nothing to release.
                    val frame = canvas.activeFrame ?: return@readback null
                    val lease = frame.lease.acquire() ?: return@readback null
                    lease to frame.frame
                }
                val frameInfo = acquired.second
                acquired.first.use { lease ->
                    val wrapped = Bitmap.wrapHardwareBuffer(
                        (lease.resource as ImagePayload).buffer,
                        ColorSpace.get(ColorSpace.Named.SRGB)
                    )
                    if (wrapped != null) {
                        try {
                            // The copy is immutable, and the wrapped hardware bitmap is recycled
                            // whether or not the copy succeeds.
                            wrapped.copy(Bitmap.Config.ARGB_8888, false)?.let { copy ->
                                ReadbackFrame(copy, frameInfo)
                            }
                        } finally {
                            wrapped.recycle()
                        }
                    } else {
                        null
                    }
                }
            }
            if (readback == null) return null
            val source = readback.bitmap
            return try {
                val result = transform(readback)
                // If transform returns the source bitmap itself, it is not recycled here and the
                // caller owns it. createBitmap can return its source when the crop covers the
                // whole bitmap, which is why captureFrame recycles the bitmap it gets back.
                if (result !== source) {
                    source.recycle()
                }
                result
            } catch (e: RuntimeException) {
                source.recycle()
                null
            }
        }
    }

    /**
     * Run by handler 5000 ms after a retained frame attaches; it removes that frame with the
     * reason "timeout".
     */
    class FreezeTimeoutTask(
        private val manager: CanvasUnderlay
    ) : Runnable {
        override fun run() = manager.freezeBackForFlicker("timeout")
    }

}
