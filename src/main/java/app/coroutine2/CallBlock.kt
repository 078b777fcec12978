package app.coroutine2

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The block AsyncBridge's request runs on the background dispatcher: it calls the request's
 * suspend block and gives back its result.
 */
class CallBlock(private val block: Function1<*, *>, continuation: Continuation<Any?>?) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        @Suppress("UNCHECKED_CAST")
        return (block as suspend () -> Any?).invoke()
    }
}
