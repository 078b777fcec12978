/*
 * Holds a static plugin factory and the BodyProgress attribute key for body progress tracking,
 * each created once at class load.
 */
package app.coroutine;

import app.attributes.AttributeKey;

public final class BodyProgressKeys {
   public static final PluginFactory progressHook = new PluginFactory(0);
   public static final AttributeKey progressKey = new AttributeKey("BodyProgress");
}
