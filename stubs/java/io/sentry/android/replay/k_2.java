// Stand-in for a Sentry Android internal (8.47.0) under its R8 name; the served AARs expose no public equivalent.
// The "finalize previous replay" task of ReplayIntegration.
package io.sentry.android.replay;

public abstract class k_2 implements Runnable {
}
