/*
 * Wraps one of several deferred underlay actions as a no-argument function, so it can be queued
 * and run later, with the integer kind choosing the branch. Every branch first checks that the
 * underlay's presenter is still the object held in the shared reference, so a callback built for a
 * replaced presenter does nothing.
 */
package app.canvas

import android.os.Build
import ink.render.StrokeBackendRouter
import kotlin.jvm.internal.Ref

// Deferred underlay callback; [kind] selects which action runs when invoked.
class CallbackAction(
    val target: CanvasUnderlay,
    val ref: Ref.ObjectRef<*>,
    val kind: Int,
) : Function0<Unit> {

    /**
     * Fixes kind to 2, the retain-request branch, and takes its two arguments in the reverse order
     * of the primary constructor.
     */
    constructor(ref: Ref.ObjectRef<*>, target: CanvasUnderlay) : this(target, ref, 2)

    override fun invoke() {
        when (kind) {
            0 -> {
                // The check compares identity, not equality, so only the exact presenter captured
                // in the reference passes.
                if (target.presenter === ref.element) {
                    target.releaseRetiredStreams()
                }
            }
            1 -> {
                if (target.presenter === ref.element) {
                    target.onPresentationSettled()
                }
            }
            2 -> {
                // A null element ends the call before any latch state is touched.
                val canvas = ref.element as ManagedCanvas? ?: return
                val latch = target.pendingFlags
                // Besides matching the presenter, the request needs API level 31 or higher, an
                // underlay that is not disposed, and an active latch.
                if (target.disposed || Build.VERSION.SDK_INT < 31 ||
                    target.presenter !== canvas || !latch.active) return
                // While one request is in flight, repeated invocations collapse into a single
                // pending flag instead of sending more requests.
                if (latch.inFlight) {
                    latch.pending = true
                    return
                }
                latch.inFlight = true
                val rotation = target.displayRotation()
                // A null rotation switches the latch off and clears both flags, so later
                // invocations return early until the latch is made active again.
                if (rotation == null) {
                    latch.active = false
                    latch.inFlight = false
                    latch.pending = false
                } else {
                    target.publishRetainRequest(canvas, rotation)
                }
            }
            else -> {
                if (target.presenter !== ref.element) return
                val host = target.activity
                // Retired surfaces whose document has no stroke still pending in the frame source.
                val retired = host.activeSurfaces
                    .filter { (id, surface) ->
                        id in host.retiredSurfaces && host.underlayHost?.frameSource?.let { source ->
                            synchronized(source) { source.pendingStrokes.containsKey(surface.strokeGuid) }
                        } != true
                    }
                // The keys are collected before removal, so neither map is changed while it is
                // being filtered.
                retired.keys.forEach {
                    host.activeSurfaces.remove(it)
                    host.retiredSurfaces.remove(it)
                }

                val request = host.underlayRequest
                if (request != null && retired.isNotEmpty()) {
                    // The cast throws if the bound pipeline is some other type.
                    val router = request.pipeline.bound as StrokeBackendRouter
                    val ids = retired.keys.toSet()
                    if (ids.isNotEmpty()) {
                        // Keeps only the ids that bridgedStrokes actually held.
                        val removed = ids.filterTo(LinkedHashSet()) { router.bridgedStrokes.remove(it) }
                        // Clear the active entry if it was dropped and is no longer present.
                        if (removed.contains(router.currentStrokeId) && router.routes[router.currentStrokeId] == null) {
                            // Both fields are cleared together, so no backend stays selected
                            // without a current stroke id.
                            router.currentStrokeId = null
                            router.currentBackend = null
                        }
                    }
                }
            }
        }
    }
}
