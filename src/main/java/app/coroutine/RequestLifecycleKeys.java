/*
 * Static plugin factory and the RequestLifecycle attribute key, each created once at class load.
 */
package app.coroutine;

import app.attributes.AttributeKey;

public final class RequestLifecycleKeys {
   public static final PluginFactory lifecycleHook = new PluginFactory(4);
   public static final AttributeKey lifecycleKey = new AttributeKey("RequestLifecycle");
}
