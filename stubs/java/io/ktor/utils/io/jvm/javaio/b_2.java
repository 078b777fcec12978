// Stand-in for a ktor-io internal (the blocking-adapter state that the JVM javaio bridge keeps
// under an R8 name; the served ktor-io jar has no public equivalent): only the continuation field
// that DispatchLambda kind 10 resumes.
package io.ktor.utils.io.jvm.javaio;

import kotlin.coroutines.Continuation;

public final class b_2 {
    public Continuation b;
}
