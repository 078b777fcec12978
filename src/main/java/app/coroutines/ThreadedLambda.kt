package app.coroutines

import app.coroutines.m_2

import android.app.Activity
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View

import c9.v_2

import com.obnevio.gaganote.MainActivity

import i1.x_2

import ink.render.d4
import ink.render.e4_2
import ink.render.g3_2
import ink.render.i5_2
import ink.render.k5_2
import ink.render.m3
import ink.render.m4
import ink.render.r5_2
import ink.render.t5_2
import ink.render.v4
import ink.render.w3_2

import io.sentry.IScopes

import java.io.File
import java.util.Date

import kotlin.jvm.internal.Ref

import m8.q_2
import m8.r

import r8.p_2

import app.canvas.c1_2
import app.canvas.h3_2
import app.canvas.j1_2
import app.canvas.s2
import app.canvas.t1_2
import app.canvas.t4_2
import app.canvas.w0_2
import app.canvas.z_2

/**
 * Single-argument lambda whose body is selected by [kind]; [first] and [second] are its captures.
 */
public class ThreadedLambda : t9.h_2, (Any?) -> Any? {
  @JvmField
  public val kind: Int

  @JvmField
  public val first: Any?

  @JvmField
  public val second: Any?

  public constructor(callback: e6.g_2, function: (Any?, Any?) -> Any?) : super(1) {
    kind = 1
    first = function as t9.f_2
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
        val item = p1 as q_2
        (first as r).c(m_2(6, item))
        val target: p_2 = (second as n8.d_2).c()
        target.c(m_2(6, item))
        return v_2.a
      }
      1 -> {
        // The value is wrapped again in a new c9.g_2 before it is forwarded with the callback's
        // a_3.
        val value = (p1 as c9.g_2).a
        ((first as t9.f_2) as (Any?, Any?) -> Any?).invoke((second as e6.g_2).a_3, c9.g_2(value))
        return v_2.a
      }
      2 -> {
        val log = first as f8.d_2
        val text = (second as StringBuilder).toString()
        log.b.append(ba.h_2.X(text).toString()).append('\n')
        log.a()
        return v_2.a
      }
      3 -> {
        val callback = p1 as (Any?) -> Any?
        (first as e4_2).j(second as Long?, callback)
        return v_2.a
      }
      4 -> {
        d4.n(first as d4, second as w3_2)
        return v_2.a
      }
      5 -> {
        val update = p1 as t5_2
        val owner = first as k5_2
        val queue: t4_2 = owner.i
        val target = second as i5_2
        queue.l(a6.m_2(owner, target, update, 6))
        return v_2.a
      }
      6 -> {
        val point = p1 as l6.h_2
        val owner = first as r5_2
        var mapped: Any? = null
        // Only finite coordinates are mapped; others are counted as skipped
        if (Math.abs(point.e) <= Float.MAX_VALUE && Math.abs(point.f) <= Float.MAX_VALUE &&
            Math.abs(point.g) <= Float.MAX_VALUE) {
          mapped = ((second as a0.v_2).c as g3_2).b(owner.c, owner.d, point, null)
        } else {
          // NaN also fails these comparisons, so it is counted here too. Null is returned for
          // every skipped point.
          owner.i += 1L
        }
        return mapped
      }
      7 -> {
        val segment = p1 as io.sentry.android.replay.capture.k_2
        val strategy = first as io.sentry.android.replay.capture.f_2
        val pending = strategy.z
        val scopes: IScopes = strategy.x
        // Send queued segments first, pausing between them
        var next = (if (pending.isEmpty()) null else pending.removeAt(0)) as io.sentry.android.replay.capture.i_2?
        while (next != null) {
          io.sentry.android.replay.capture.i_2.a(next, scopes)
          // removeAt(0) sends queued segments oldest first. The 100 ms sleep follows every send,
          // including the last, so three queued segments delay the current one by 300 ms.
          next = (if (pending.isEmpty()) null else pending.removeAt(0)) as io.sentry.android.replay.capture.i_2?
          Thread.sleep(100L)
        }
        // Only i_2 segments are sent and reported to onSent with their timestamp. Any other
        // segment is passed over.
        if (segment is io.sentry.android.replay.capture.i_2) {
          io.sentry.android.replay.capture.i_2.a(segment, scopes)
          val onSent = second as (Any?) -> Any?
          val timestamp: Date = segment.a.timestamp
          onSent.invoke(timestamp)
        }
        return v_2.a
      }
      8 -> {
        val segment = p1 as io.sentry.android.replay.capture.k_2
        val strategy = first as io.sentry.android.replay.capture.n_2
        if (segment is io.sentry.android.replay.capture.i_2) {
          io.sentry.android.replay.capture.i_2.a(segment, strategy.x)
        }
        // f(-1) and the call on the File run whether or not the segment was sent.
        strategy.f(-1)
        io.sentry.util.a.g(second as File?)
        return v_2.a
      }
      9 -> {
        // The first callback is optional. The second always runs, and always after it.
        val before = first as ((Any?) -> Any?)?
        if (before != null) {
          before.invoke(p1)
        }
        (second as (Any?) -> Any?).invoke(p1)
        return v_2.a
      }
      10 -> {
        val count = (p1 as Number).toInt()
        val owner = first as j1_2
        val lock = owner.A
        val previous = second as c1_2
        // The lock is taken before the slot; keep this nesting order wherever both are held. The
        // index steps from the previous entry, so b = 3 gives 4.
        synchronized(lock) {
          val slot: m7.j_2 = owner.H
          val nextIndex = previous.b + 1
          val source: s9.n_2 = previous.a_3
          val next = c1_2(source, nextIndex, count)
          val enabled = owner.a.e()
          synchronized(slot) {
            // Keep an already pending entry
            if (enabled && (slot.b as c1_2?) == null) {
              slot.b = next
            }
          }
        }
        val target = first as j1_2
        // The follow-up is posted 16 ms later even when the slot already held an entry.
        target.x.postDelayed(w0_2(target, 6), 16L)
        return v_2.a
      }
      11 -> {
        val view = first as h3_2
        // Acts only while view.D is still the very object held in the ref and x is false. A stale
        // callback does nothing.
        if (view.D === (second as Ref.ObjectRef<*>).element && !view.x) {
          view.F = true
          view.s()
          view.a_3.O()
          val surfaceView: SurfaceView? = view.f
          if (surfaceView != null) {
            val candidate: SurfaceHolder? = surfaceView.holder
            if (candidate != null) {
              var holder: SurfaceHolder? = null
              // The surface is drawn to only when it is valid, sized from the holder's
              // surfaceFrame.
              if (candidate.surface.isValid) {
                holder = candidate
              }
              if (holder != null) {
                val surface: Surface = holder.surface
                view.c(surface, holder.surfaceFrame.width(), holder.surfaceFrame.height())
              }
            }
          }
        }
        return v_2.a
      }
      12 -> {
        val state = p1 as s2
        val view: View? = second as SurfaceView?
        var size: Any? = first as t1_2?
        if (size == null) {
          val measured = t1_2(view!!.width, view.height)
          var valid: t1_2? = null
          if (measured.a()) {
            valid = measured
          }
          size = if (valid == null) state.e else valid
        }
        return size
      }
      13 -> {
        val config = p1 as z_2
        first as h3_2
        val owner = second as j1_2
        return h3_2.f(owner, a6.p_2(25, config))
      }
      else -> {
        val progress = p1 as m3
        val activity: Activity = first as MainActivity
        val id: Long = progress.a_3
        val extra: Long? = progress.b
        // The UI update runs on the activity thread. The session is read from the ref at call time
        // and may still be null.
        activity.runOnUiThread(x_2(activity, id, extra, 3))
        val session = (second as Ref.ObjectRef<*>).element as v4?
        if (session != null) {
          val target: m4 = session.c
          val task = a6.h_2(10, session, progress)
          target.a.post(task)
        }
        return v_2.a
      }
    }
  }
}
