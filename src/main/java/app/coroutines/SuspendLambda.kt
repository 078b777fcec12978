/*
 * Runs one of seven suspendable two-argument bodies chosen by kind, each as a small state machine
 * driven by label. invoke casts its first argument, calls c to build a fresh instance for the
 * given continuation, and then starts that instance with d. In d, label 0 makes the body's single
 * suspending call after setting label to 1, and a COROUTINE_SUSPENDED result is passed back. A
 * later resume re-enters d with label 1 and only hands the result to c9.a.e. Any other label value
 * takes the s_2.l path and returns null.
 */
package app.coroutines

import app.coroutines.a
import app.coroutines.f_2

import androidx.lifecycle.s_2

import da.t_2
import da.v0_2
import da.w_2

import app.flows.q_2

import io.ktor.utils.io.o_2
import io.ktor.utils.io.v_2

/**
 * Suspend lambda whose body is selected by [kind]; [first] is the lambda argument
 * or first capture, [second] the captured value.
 */
public class SuspendLambda : j9.g_2, (Any?, Any?) -> Any? {
  /**
   * Holds 0 before the body's suspending call and 1 after it, so a resumption skips the body.
   */
  @JvmField
  public var label: Int = 0

  /**
   * Values 0 to 5 each pick their own body; c, d and invoke treat any other value as 6.
   */
  @JvmField
  public val kind: Int

  @JvmField
  public val second: Any?

  @JvmField
  public var first: Any? = null

  /**
   * c uses this constructor for kinds 0, 2 and 3, which keep their captured first.
   */
  public constructor(first: Any?, second: Any?, completion: h9.c_2?, kind: Int) : super(2, completion) {
    this.kind = kind
    this.first = first
    this.second = second
  }

  /**
   * Leaves first null. c uses this constructor for kinds 1, 4, 5 and 6 and then stores the invoke
   * argument in first.
   */
  public constructor(second: Any?, completion: h9.c_2?, kind: Int) : super(2, completion) {
    this.kind = kind
    this.second = second
  }

  /**
   * Copies second, and first where the kind captures it, into a new instance bound to completion.
   * Kinds 0, 2 and 3 ignore value, and for the others it becomes first. For example, a kind 9
   * instance returns a kind 6 copy whose first is value.
   */
  override fun c(completion: h9.c_2, value: Any?): h9.c_2 {
    when (kind) {
      0 -> return SuspendLambda(first as f_2, second as h8.e_2, completion, 0)
      1 -> {
        val created = SuspendLambda(second as n8.d_2, completion, 1)
        created.first = value
        return created
      }
      2 -> return SuspendLambda(first as ga.b_2, second as s.a, completion, 2)
      3 -> return SuspendLambda(first as io.ktor.utils.io.n_2, second as o_2, completion, 3)
      4 -> {
        val created = SuspendLambda(second as i8.i_2, completion, 4)
        created.first = value
        return created
      }
      5 -> {
        val created = SuspendLambda(second as f2.j_2, completion, 5)
        created.first = value
        return created
      }
      else -> {
        val created = SuspendLambda(second as z7.a, completion, 6)
        created.first = value
        return created
      }
    }
  }

  override fun d(result: Any?): Any? {
    when (kind) {
      0 -> {
        val engine = first as f_2
        var outcome: Any? = result
        val state = label
        if (state != 0) {
          if (state == 1) {
            c9.a.e(outcome)
          } else {
            s_2.l("call to 'resume' before 'invoke' with coroutine")
            outcome = null
          }
        } else {
          c9.a.e(outcome)
          // The job is looked up with t_2.b in engine.d(). Both a null lookup and a false a() lead
          // to the throw.
          val job = engine.d().D(t_2.b) as v0_2?
          // Refuse to run once the owning job is gone or no longer active
          if (job == null || !job.a()) {
            throw a("Client already closed")
          }
          val request = second as h8.e_2
          // label is set before the call so that, if the call suspends, the resume lands in the
          // state 1 branch instead of repeating the request.
          label = 1
          outcome = engine.a(request, this)
          val suspended = i9.a.COROUTINE_SUSPENDED
          if (outcome === suspended) {
            outcome = suspended
          }
        }
        return outcome
      }
      1 -> {
        val state = label
        if (state != 0) {
          if (state != 1) {
            s_2.l("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          c9.a.e(result)
        } else {
          c9.a.e(result)
          val writer = first as v_2
          // second is cast through n8.d_2 to i8.i_2, so it must be an instance of both types.
          val content = (second as n8.d_2) as i8.i_2
          val channel: io.ktor.utils.io.n_2 = writer.a
          label = 1
          val outcome = content.e(channel, this)
          val suspended = i9.a.COROUTINE_SUSPENDED
          if (outcome === suspended) {
            return suspended
          }
        }
        return c9.v_2.a
      }
      2 -> {
        val state = label
        if (state != 0) {
          if (state != 1) {
            s_2.l("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          c9.a.e(result)
        } else {
          c9.a.e(result)
          val flow = first as ga.b_2
          // The captured s.a is wrapped in a z2.g_2 and passed to flow.w, with this lambda as the
          // continuation.
          val collector = z2.g_2(second as s.a)
          label = 1
          val outcome = flow.w(collector, this)
          val suspended = i9.a.COROUTINE_SUSPENDED
          if (outcome === suspended) {
            return suspended
          }
        }
        return c9.v_2.a
      }
      3 -> {
        val channel = first as io.ktor.utils.io.n_2
        val state = label
        if (state == 0) {
          c9.a.e(result)
          val outcome: Any?
          try {
            val destination = second as o_2
            label = 1
            // Anything this call throws before suspending is caught below and passed to channel.h,
            // and the body then returns c9.v_2.a instead of rethrowing.
            outcome = z9.g_2.i(channel, destination, Long.MAX_VALUE, this)
          } catch (e: Throwable) {
            // Copy failure closes the source channel with the cause
            channel.h(e)
            return c9.v_2.a
          }
          val suspended = i9.a.COROUTINE_SUSPENDED
          if (outcome === suspended) {
            return suspended
          }
          return c9.v_2.a
        }
        if (state != 1) {
          s_2.l("call to 'resume' before 'invoke' with coroutine")
          return null
        }
        // After a resume, anything thrown by c9.a.e(result) also goes to channel.h, and c9.v_2.a
        // is returned either way.
        try {
          c9.a.e(result)
        } catch (e: Throwable) {
          channel.h(e)
        }
        return c9.v_2.a
      }
      4 -> {
        val state = label
        if (state != 0) {
          if (state != 1) {
            s_2.l("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          c9.a.e(result)
        } else {
          c9.a.e(result)
          val writer = first as v_2
          val content = second as i8.i_2
          val channel: io.ktor.utils.io.n_2 = writer.a
          label = 1
          val outcome = content.e(channel, this)
          val suspended = i9.a.COROUTINE_SUSPENDED
          if (outcome === suspended) {
            return suspended
          }
        }
        return c9.v_2.a
      }
      5 -> {
        val state = label
        if (state != 0) {
          if (state != 1) {
            s_2.l("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          c9.a.e(result)
        } else {
          c9.a.e(result)
          val scope = first as q_2
          val target = second as f2.j_2
          label = 1
          val outcome = target.h(scope, this)
          val suspended = i9.a.COROUTINE_SUSPENDED
          if (outcome === suspended) {
            return suspended
          }
        }
        return c9.v_2.a
      }
      else -> {
        val state = label
        if (state != 0) {
          if (state != 1) {
            s_2.l("call to 'resume' before 'invoke' with coroutine")
            return null
          }
          c9.a.e(result)
        } else {
          c9.a.e(result)
          val writer = first as v_2
          // The content comes from the a_3 field of the captured z7.a and is read only when the
          // body starts.
          val content = (second as z7.a).a_3 as i8.i_2
          val channel: io.ktor.utils.io.n_2 = writer.a
          label = 1
          val outcome = content.e(channel, this)
          val suspended = i9.a.COROUTINE_SUSPENDED
          if (outcome === suspended) {
            return suspended
          }
        }
        return c9.v_2.a
      }
    }
  }

  /**
   * Each branch casts p1 to the type its kind expects and p2 to the continuation. It then starts a
   * new instance with c9.v_2.a as the first result, so invoke never advances this instance's
   * label. For kinds 0, 2 and 3, the cast p1 is passed to c but is not stored.
   */
  override fun invoke(p1: Any?, p2: Any?): Any? {
    when (kind) {
      0 -> {
        val scope = p1 as w_2
        return (c(p2 as h9.c_2, scope) as SuspendLambda).d(c9.v_2.a)
      }
      1 -> {
        val writer = p1 as v_2
        return (c(p2 as h9.c_2, writer) as SuspendLambda).d(c9.v_2.a)
      }
      2 -> {
        val scope = p1 as w_2
        return (c(p2 as h9.c_2, scope) as SuspendLambda).d(c9.v_2.a)
      }
      3 -> {
        val writer = p1 as v_2
        return (c(p2 as h9.c_2, writer) as SuspendLambda).d(c9.v_2.a)
      }
      4 -> {
        val writer = p1 as v_2
        return (c(p2 as h9.c_2, writer) as SuspendLambda).d(c9.v_2.a)
      }
      5 -> {
        val scope = p1 as q_2
        return (c(p2 as h9.c_2, scope) as SuspendLambda).d(c9.v_2.a)
      }
      else -> {
        val writer = p1 as v_2
        return (c(p2 as h9.c_2, writer) as SuspendLambda).d(c9.v_2.a)
      }
    }
  }
}
