// Sentry's CacheUtils (sentry 8.47.0, served, package-private) under its R8 name: b gives the named
// folder under the options' cache dir, made when missing (null without a cache dir).
package io.sentry.cache;

import io.sentry.SentryOptions;

import java.io.File;

public final class b_2 {
    private b_2() {
    }

    public static File b(String name, SentryOptions options) {
        return CacheUtils.ensureCacheDir(options, name);
    }
}
