// Stand-in for a ktor-io internal (the blocking-adapter state that the JVM javaio bridge keeps
// under an R8 name; the served ktor-io jar has no public equivalent): only the continuation field
// that DispatchLambda kind 10 resumes, and a, which resumes it (ApiRequestLambda.runAdapter).
package io.ktor.utils.io.jvm.javaio;

import kotlin.coroutines.Continuation;

public final class b_2 {
    public Continuation b;

    public void a() {
        Continuation waiting = b;
        if (waiting != null) {
            b = null;
            waiting.resumeWith(kotlin.Unit.INSTANCE);
        }
    }
}
