// Stand-in for kotlinx.coroutines' CoroutineScope(context) and withContext under the names the
// call bodies read. runOn takes the caller's continuation as the compiled call does: it returns
// the block's result, or COROUTINE_SUSPENDED and resumes the continuation with it later.
package coroutine

import auth.HttpPostCall
import auth.PostRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

object CoroutineBuilders {
    @JvmStatic
    fun scopeOf(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    @JvmStatic
    fun runOn(context: CoroutineContext, block: PostRequest, completion: Continuation<Any?>): Any? =
        suspend { withContext(context) { block.invoke() } }.startCoroutineUninterceptedOrReturn(completion)

    @JvmStatic
    fun runOn(context: CoroutineContext, block: HttpPostCall, completion: Continuation<Any?>): Any? =
        suspend { withContext(context) { block.invoke() } }.startCoroutineUninterceptedOrReturn(completion)
}
