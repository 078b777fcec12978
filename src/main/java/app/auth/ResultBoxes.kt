@file:JvmName("ResultBoxes")

package app.auth

/**
 * Reads a boxed kotlin.Result (as a callback typed Function1 receives it) from Java, which cannot
 * unbox one itself.
 */

/** The failure the boxed result holds, or null for a success. */
fun errorOf(boxed: Any?): Throwable? {
    @Suppress("UNCHECKED_CAST")
    return (boxed as Result<Any?>).exceptionOrNull()
}

/** The value the boxed result holds, or null for a failure. */
fun valueOf(boxed: Any?): Any? {
    @Suppress("UNCHECKED_CAST")
    return (boxed as Result<Any?>).getOrNull()
}

/** A boxed kotlin.Result holding the value, for a callback that takes one. */
fun successOf(value: Any?): Any = Result.success(value)

/** A boxed kotlin.Result holding the failure, for a callback that takes one. */
fun failureOf(error: Throwable): Any = Result.failure<Any?>(error)

/**
 * The coroutine AsyncBridge launches for a request: the block runs on the IO dispatcher and its
 * outcome goes to the callback as a boxed Result, every failure as an AuthError with the original
 * message (or the exception's text when it has none).
 */
fun bridge(callback: Function1<*, *>, block: Function1<*, *>): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
    @Suppress("UNCHECKED_CAST")
    var outcome = try {
        Result.success(kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { (block as suspend () -> Any?).invoke() })
    } catch (e: Throwable) {
        Result.failure<Any?>(e)
    }
    val failure = outcome.exceptionOrNull()
    if (failure != null) {
        outcome = Result.failure(AuthError(failure.message ?: failure.toString()))
    }
    @Suppress("UNCHECKED_CAST")
    (callback as Function1<Any?, Any?>).invoke(outcome)
}
