// kotlinx.coroutines' Job and CoroutineScope, and JobImpl (internal to kotlinx-coroutines) as the served Job(parent)
// builds it, under the names the call bodies read.
package coroutine

typealias Job = kotlinx.coroutines.Job

@Suppress("FunctionName")
fun JobImpl(parent: Job?): kotlinx.coroutines.CompletableJob = kotlinx.coroutines.Job(parent)
typealias CoroutineScope = kotlinx.coroutines.CoroutineScope
