/*
 * Puts fifteen single-argument bodies behind one function type, picked by kind and fed by two
 * captures that are fixed at construction. The bodies merge HTTP headers, log a request, forward
 * results and callbacks, and run stroke render and prediction steps. Others send replay segments,
 * retry a canvas handoff, handle a failed presenter, resolve the canvas size, read a bitmap and
 * post progress to the UI. Each body casts first, second and p1 to the types it needs, so a wrong
 * pairing of kind and captures fails with a cast error when invoked. Kinds 6, 12 and 13 return a
 * computed value, and the rest return Unit.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.coroutines

import android.app.Activity
import android.graphics.Bitmap
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View

import com.obnevio.gaganote.MainActivity

import app.asr.DispatchLambda
import app.ui.MainThreadAction

import ink.render.NativeMeshFrame
import ink.render.PresentOutcome
import ink.render.PreviewJob
import ink.render.StrokeBackend
import ink.render.StrokeBackendRouter
import ink.render.StrokeSessionManager
import ink.render.PredictionTracker
import ink.render.a
import ink.render.a_3
import ink.render.b
import ink.render.c
import ink.render.m3
import ink.render.m4
import ink.render.r5_2
import ink.render.v4

import io.sentry.IScopes
import io.sentry.android.replay.capture.CaptureStrategy
import io.sentry.util.FileUtils

import io.ktor.client.plugins.logging.HttpClientCallLogger
import io.ktor.http.Headers
import io.ktor.http.HeadersBuilder
import io.ktor.http.content.OutgoingContent
import io.ktor.util.StringValues

import java.io.File
import java.util.Date

import kotlin.jvm.internal.Ref

import predictor.stylus.PredictedStylusPoint

import app.canvas.CanvasPixelExtent
import app.canvas.CanvasUnderlay
import app.canvas.CanvasUnderlayTask
import app.canvas.DisplayedBitmap
import app.canvas.HandoffRequest
import app.canvas.ManagedCanvas
import app.canvas.s2
import app.canvas.z_2

/**
 * Single-argument lambda whose body is selected by [kind]; [first] and [second] are its captures.
 */
public class ThreadedLambda : kotlin.jvm.internal.Lambda<Any?>, (Any?) -> Any? {
  /**
   * Values 0 to 13 select their own body, and any other value runs the progress body in the else
   * branch.
   */
  @JvmField
  public val kind: Int

  @JvmField
  public val first: Any?

  @JvmField
  public val second: Any?

  public constructor(callback: e6.g_2, function: (Any?, Any?) -> Any?) : super(1) {
    // Fixes kind at 1 and stores the function in first and the callback in second, the order in
    // which kind 1 casts them.
    kind = 1
    first = function
    second = callback
  }

  public constructor(kind: Int, first: Any?, second: Any?) : super(1) {
    this.kind = kind
    this.first = first
    this.second = second
  }

  override fun invoke(p1: Any?): Any? {
    when (kind) {
      0 -> {
        // The captured headers are appended before the content's own headers, so for a name
        // present in both, the builder lists the captured values first.
        val item = p1 as HeadersBuilder
        item.appendAll(first as Headers)
        val target: StringValues = (second as OutgoingContent).headers
        item.appendAll(target)
        return Unit
      }
      1 -> {
        // The result is forwarded unchanged together with the callback's a_3.
        val value = p1 as Result<*>
        (first as (Any?, Any?) -> Any?).invoke((second as e6.g_2).a_3, value)
        return Unit
      }
      2 -> {
        val log = first as HttpClientCallLogger
        val text = (second as StringBuilder).toString()
        // The text is logged before the log is closed, and the builder is read only once, at
        // invoke time.
        log.logRequest(text)
        log.closeRequestLog()
        return Unit
      }
      3 -> {
        val callback = p1 as (Any?) -> Any?
        (first as StrokeBackend).finishRender(second as Long, callback)
        return Unit
      }
      4 -> {
        // p1 is ignored here, and the router and frame come only from the captures.
        StrokeBackendRouter.fallbackFatal(first as StrokeBackendRouter, second as NativeMeshFrame)
        return Unit
      }
      5 -> {
        val update = p1 as PresentOutcome
        val owner = first as StrokeSessionManager
        val queue = owner.idleScheduler
        val target = second as PreviewJob
        // settlePrediction does not run here but later on idleScheduler, with the outcome and the
        // preview job captured in the Runnable.
        queue.post(Runnable { owner.settlePrediction(target, update) })
        return Unit
      }
      6 -> {
        val point = p1 as PredictedStylusPoint
        val owner = first as r5_2
        var mapped: Any? = null
        // Only points with finite pressure and angles are mapped; others are counted as skipped
        if (Math.abs(point.pressure) <= Float.MAX_VALUE && Math.abs(point.azimuth) <= Float.MAX_VALUE &&
            Math.abs(point.altitude) <= Float.MAX_VALUE) {
          mapped = ((second as a0.v_2).c as PredictionTracker).findCandidate(owner.c, owner.d, point, null)
        } else {
          owner.i += 1L
        }
        return mapped
      }
      7 -> {
        val segment = p1 as CaptureStrategy.ReplaySegment
        val strategy = first as io.sentry.android.replay.capture.f_2
        val pending = strategy.z
        val scopes: IScopes = strategy.x
        // Send queued segments first, pausing between them
        var next = (if (pending.isEmpty()) null else pending.removeAt(0)) as CaptureStrategy.ReplaySegment.Created?
        while (next != null) {
          next.capture(scopes)
          next = (if (pending.isEmpty()) null else pending.removeAt(0)) as CaptureStrategy.ReplaySegment.Created?
          Thread.sleep(100L)
        }
        // Only created segments are sent and reported to onSent with their timestamp. Any other
        // segment is passed over.
        if (segment is CaptureStrategy.ReplaySegment.Created) {
          segment.capture(scopes)
          val onSent = second as (Any?) -> Any?
          val timestamp: Date = segment.replay.timestamp
          onSent.invoke(timestamp)
        }
        return Unit
      }
      8 -> {
        val segment = p1 as CaptureStrategy.ReplaySegment
        val strategy = first as io.sentry.android.replay.capture.n_2
        if (segment is CaptureStrategy.ReplaySegment.Created) {
          segment.capture(strategy.x)
        }
        // f(-1) and the delete of the File run whether or not the segment was sent.
        strategy.f(-1)
        FileUtils.deleteRecursively(second as File?)
        return Unit
      }
      9 -> {
        val before = first as ((Any?) -> Any?)?
        if (before != null) {
          // The optional first function sees p1 before second does, and both get the same
          // argument.
          before.invoke(p1)
        }
        (second as (Any?) -> Any?).invoke(p1)
        return Unit
      }
      10 -> {
        // p1 may be any Number and is truncated to an Int for the new request's third argument.
        val count = (p1 as Number).toInt()
        val owner = first as ManagedCanvas
        val lock = owner.lock
        val previous = second as HandoffRequest
        // The lock is taken before the slot; keep this nesting order wherever both are held. The
        // attempt count steps from the previous request, so 3 gives 4.
        synchronized(lock) {
          val slot = owner.throttle
          val nextIndex = previous.prepareAttempts + 1
          val source = previous.clear
          val next = HandoffRequest(source, nextIndex, count)
          // The closed and failed flags are read under the lock, so once either is set no new
          // request is stored, though the task below is still posted.
          val enabled = !owner.closed.get() && !owner.failed.get()
          synchronized(slot) {
            // Keep an already pending entry
            if (enabled && (slot.slot as HandoffRequest?) == null) {
              slot.slot = next
            }
          }
        }
        val target = first as ManagedCanvas
        // The task is scheduled 16 ms later whether or not the slot was filled.
        target.workerHandler.postDelayed(CanvasUnderlayTask(target, 6), 16L)
        return Unit
      }
      11 -> {
        val view = first as CanvasUnderlay
        // Acts only while the presenter is still the very object held in the ref and the
        // underlay is not disposed. A stale callback does nothing.
        if (view.presenter === (second as Ref.ObjectRef<*>).element && !view.disposed) {
          view.presenterFailed = true
          view.freezeFrontBuffer()
          view.activity.releaseInkResources()
          val surfaceView: SurfaceView? = view.surfaceView
          if (surfaceView != null) {
            val candidate: SurfaceHolder? = surfaceView.holder
            if (candidate != null) {
              var holder: SurfaceHolder? = null
              // The native window is reacquired only from a holder whose surface is still valid,
              // using that holder's frame width and height.
              if (candidate.surface.isValid) {
                holder = candidate
              }
              if (holder != null) {
                val surface: Surface = holder.surface
                view.acquireNativeWindow(surface, holder.surfaceFrame.width(), holder.surfaceFrame.height())
              }
            }
          }
        }
        return Unit
      }
      12 -> {
        val state = p1 as s2
        val view: View? = second as SurfaceView?
        var size: Any? = first as CanvasPixelExtent?
        if (size == null) {
          // Runs only when no extent was captured, and then second must be non-null or view!!
          // throws. With no captured extent and a measured size that fails isValid, for example,
          // the result is state.e.
          val measured = CanvasPixelExtent(view!!.width, view.height)
          var valid: CanvasPixelExtent? = null
          if (measured.isValid()) {
            valid = measured
          }
          size = if (valid == null) state.e else valid
        }
        return size
      }
      13 -> {
        val config = p1 as z_2
        // The cast only checks the capture's type, and the bitmap is read through the
        // ManagedCanvas held in second.
        first as CanvasUnderlay
        val owner = second as ManagedCanvas
        // DispatchLambda kind 25 crops the readback, given in its buffer's rotation, to config.
        return CanvasUnderlay.readManagedBitmap(owner) { frame ->
          DispatchLambda(25, config).invoke(DisplayedBitmap(frame.bitmap, frame.frameInfo.bufferTransform)) as Bitmap?
        }
      }
      else -> {
        val progress = p1 as m3
        val activity: Activity = first as MainActivity
        val id: Long = progress.a_3
        val extra: Long? = progress.b
        // The UI update is queued with the progress fields a_3 and b. The session is then read
        // from the ref at call time, and when it is null nothing more is posted.
        activity.runOnUiThread(MainThreadAction(first, id, extra, 3))
        val session = (second as Ref.ObjectRef<*>).element as v4?
        if (session != null) {
          val target: m4 = session.c
          val task = a6.h_2(10, session, progress)
          target.a.post(task)
        }
        return Unit
      }
    }
  }
}
