/*
 * Static plugin factory, the HttpRedirect attribute key and a hook object for redirect handling,
 * each created once at class load.
 */
package app.coroutine;

import app.attributes.AttributeKey;

public final class RedirectPluginKeys {
   public static final PluginFactory redirectStatusFilter = new PluginFactory(3);
   public static final AttributeKey redirectKey = new AttributeKey("HttpRedirect");
   public static final io.sentry.hints.j_2 redirectHook = new io.sentry.hints.j_2(0);
}
