// Stand-in for the private state of Sentry's AnrProfilingIntegration that its main-thread updater
// writes (not reachable in the served AAR): when the main thread last ran (e, uptime millis).
package io.sentry.android.core.anr;

public final class MainThreadClock {
    public volatile long e;
}
