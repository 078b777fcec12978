// SuspendLambda is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.coroutine2

import call.HttpCall
import coroutine.CoroutineScope
import app.media.MediaUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

// Mode 0 saves the call of an HttpResponse, mode 1 runs a wrapped suspend function.
class ContinuationLambda : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * 0 on the first entry, and 1 once the suspend call has been made, so that a resume only
     * unwraps the result.
     */
    @JvmField var label: Int = 0
    /**
     * Fixed by the constructor: 0 for the response-call path and 1 for wrapping a suspend
     * function.
     */
    @JvmField val mode: Int
    /**
     * Holds the HttpResponse in mode 0, or the wrapped suspend function in mode 1.
     */
    @JvmField var receiver: Any? = null

    /**
     * Wraps a function that takes a continuation, with arity 2 so it can be invoked with a scope
     * and a completion.
     */
    constructor(function: Function1<Continuation<Any?>, Any?>, completion: Continuation<Any?>?) : super(2, completion) {
        mode = 1
        receiver = function
    }

    constructor(arity: Int, completion: Continuation<Any?>?) : super(arity, completion) {
        mode = 0
    }

    /**
     * Mode 0 creates an arity-2 instance holding the given value as its receiver. Mode 1 carries
     * over the wrapped function and ignores the value.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> = when (mode) {
        0 -> ContinuationLambda(2, completion as Continuation<Any?>).also { it.receiver = value }
        else -> ContinuationLambda(
            receiver as Function1<Continuation<Any?>, Any?>,
            completion as Continuation<Any?>
        )
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (mode) {
            0 -> {
                val saved = if (label != 0) {
                    result.getOrThrow()
                } else {
                    // First entry: the call is taken from the response and passed to
                    // MediaUtils.captureResponse.
                    val responseCall = (receiver as HttpResponse).getCall()
                    label = 1
                    // If the capture suspends, this object resumes later with the saved HttpCall
                    // as its result.
                    val pending = MediaUtils.captureResponse(responseCall, this)
                    if (pending === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    pending
                }
                (saved as HttpCall).getResponse()
            }
            else -> {
                // Mode 1 runs the wrapped function with this object as its continuation and
                // returns whatever it returns, including COROUTINE_SUSPENDED. A resume then only
                // unwraps the result.
                if (label != 0) {
                    result.getOrThrow()
                } else {
                    label = 1
                    (receiver as Function1<Continuation<Any?>, Any?>).invoke(this)
                }
            }
        }
    }

    /**
     * Builds a fresh instance through create and starts it with a Unit result.
     */
    override fun invoke(value: Any?, completion: Any?): Any? = when (mode) {
        0 -> (create(value as HttpResponse, completion as Continuation<*>) as ContinuationLambda)
            .invokeSuspend(Result.success(Unit))
        else -> (create(value as CoroutineScope, completion as Continuation<*>) as ContinuationLambda)
            .invokeSuspend(Result.success(Unit))
    }
}
