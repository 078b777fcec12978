// Stand-in for a Sentry Android internal (8.47.0) under its R8 name; the served AARs expose no public equivalent.
// The ANR-profile status object that a MainThreadTask kind hands a logger to.
package io.sentry.android.core;

import io.sentry.ILogger;

public class i0_2 {
    public ILogger logger;

    public void d(ILogger logger) {
        this.logger = logger;
    }
}
