// Stand-in for kotlin's SuspendLambda (kotlin-stdlib, served): a suspend lambda's state machine,
// with create taking the completion first and invokeSuspend the raw result, as the decompiled
// lambdas write them. kotlin's own class is internal and its invokeSuspend takes a kotlin.Result,
// which a Kotlin subclass can't override as Any?; so each step runs in a served ContinuationImpl
// frame (LambdaFrame), and a resume goes through the context's dispatcher as kotlin's lambdas do.
package app.coroutines.impl

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted

abstract class SuspendLambda(arity: Int, completion: Continuation<Any?>?) : Continuation<Any?> {
    private val frame = LambdaFrame(this, completion)

    abstract fun create(completion: Continuation<Any?>?, argument: Any?): Continuation<Any?>

    abstract fun invokeSuspend(result: Any?): Any?

    override val context: CoroutineContext
        get() = frame.context

    override fun resumeWith(result: Result<Any?>) {
        frame.intercepted().resumeWith(result)
    }
}
