// Stand-in for the state of Sentry's SentryGestureListener under its R8 name (the served
// sentry-android-core 8.47.0 keeps it private): the transaction of the current gesture.
package io.sentry.android.core.internal.gestures;

import io.sentry.ITransaction;

public class g_2 {
    public ITransaction activeTransaction;
}
