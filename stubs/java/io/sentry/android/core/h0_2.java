// Stand-in for Sentry's app-lifecycle observer under its R8 name (not in the served AAR): an
// observer added to the process lifecycle.
package io.sentry.android.core;

import androidx.lifecycle.LifecycleObserver;

public class h0_2 implements LifecycleObserver {
}
