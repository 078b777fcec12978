// Stand-in for ktor-client's HttpResponse.complete() (served) under the name the code calls: completes
// the response's job.
package app.jobs;

import io.ktor.client.statement.HttpResponse;
import io.ktor.client.statement.HttpResponseKt;

public final class ArgumentConverters {
    private ArgumentConverters() {
    }

    public static void release(HttpResponse response) {
        HttpResponseKt.complete(response);
    }
}
