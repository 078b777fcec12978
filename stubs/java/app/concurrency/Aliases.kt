// kotlinx.coroutines' Job, CoroutineStart and CoroutineScope (kotlinx-coroutines, served) under the
// names the merged ResumableLambda uses.
package app.concurrency

typealias CancellableJob = kotlinx.coroutines.Job

typealias StartMode = kotlinx.coroutines.CoroutineStart

typealias TaskScope = kotlinx.coroutines.CoroutineScope
