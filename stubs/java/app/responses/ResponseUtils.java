// ktor's HttpResponse.complete (ktor-client-core, served; internal there) under the name the merged
// ResumableLambda uses: completes the response's job.
package app.responses;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

public final class ResponseUtils {
    private ResponseUtils() {
    }

    public static void complete(CoroutineScope response) {
        ((CompletableJob) response.getCoroutineContext().get(Job.Key)).complete();
    }
}
