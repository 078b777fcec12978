// Stand-in for a Sentry profiling status listener under its R8 name (not in the served AAR).
package io.sentry.android.core.internal.profiling;

public interface a {
    void a(io.sentry.profiling.c_2 status);
}
