/*
 * Holds a single shared lazy value, built once on first access.
 */
package ink.render;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class CacheHolder {
    public static final Lazy lazyValue = LazyKt.lazy(ProviderFactory.HANDLER_MAIN);
}
