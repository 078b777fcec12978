// Stand-in for kotlinx.coroutines' Job() factory (served) under the name the code calls.
package app.coroutines;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.JobKt;

public final class Jobs {
    private Jobs() {
    }

    public static CompletableJob create() {
        return JobKt.Job(null);
    }
}
