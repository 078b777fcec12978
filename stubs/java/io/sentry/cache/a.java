// Stand-in for the state of Sentry's CacheStrategy under its R8 name (private in the served sentry
// 8.47.0): the options it was made with (a_3).
package io.sentry.cache;

import io.sentry.SentryOptions;

public class a {
    public final SentryOptions a_3;

    public a(SentryOptions options) {
        this.a_3 = options;
    }
}
