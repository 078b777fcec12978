// Stand-in for a Sentry Android internal (8.47.0) under its R8 name; the served AARs expose no public equivalent.
// The NDK scope observer state: the options (a_3) and the native scope bridge (b).
package io.sentry.android.ndk;

import io.sentry.SentryOptions;
import io.sentry.ndk.NativeScope;

public class d_2 {
    public SentryOptions a_3;
    public NativeScope b;
}
