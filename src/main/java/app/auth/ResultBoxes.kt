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
