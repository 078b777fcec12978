// ktor's HttpClientEngine (ktor-client-core, served) under its R8 name f_2, and the members the
// merged SuspendLambda calls on it and on kotlinx's Job, under their R8 names: d the engine's
// coroutineContext, D a context's get, a an engine's execute and a job's isActive.
package app.coroutines

import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.request.HttpRequestData
import io.ktor.utils.io.InternalAPI
import kotlinx.coroutines.Job
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

typealias f_2 = HttpClientEngine

fun HttpClientEngine.d(): CoroutineContext = coroutineContext

fun CoroutineContext.D(key: CoroutineContext.Key<*>): CoroutineContext.Element? = get(key)

fun Job.a(): Boolean = isActive

@OptIn(InternalAPI::class)
fun HttpClientEngine.a(request: HttpRequestData, continuation: Continuation<Any?>): Any? =
    suspend { execute(request) }.startCoroutineUninterceptedOrReturn(continuation)
