// kotlinx.coroutines' Job, its key and CoroutineScope (kotlinx-coroutines, served) under their R8
// names.
package da

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

typealias v0_2 = Job

typealias w_2 = CoroutineScope

object t_2 {
    @JvmField
    val b: CoroutineContext.Key<Job> = Job
}
