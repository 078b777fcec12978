package ink.render;

import runtime.SynchronizedLazy;

public abstract class CacheHolder {
    /**
     * One instance shared by all callers, built from ProviderFactory.HANDLER_MAIN on first access.
     */
    public static final SynchronizedLazy lazyValue = new SynchronizedLazy(ProviderFactory.HANDLER_MAIN);
}
