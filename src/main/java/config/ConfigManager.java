/*
 * Every caller shares one eagerly created instance. Both methods lock on it, so a preference read
 * and a provider write never overlap.
 */
package config;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide dynamic configuration: boolean preferences (false unless set) and the
 * subscription-id provider.
 */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private final Map<String, Boolean> prefs = new HashMap<>();
    private Object subscriptionIdProvider;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean getPrefBoolean(String key) {
        Boolean value = prefs.get(key);
        // A key that was never stored gives null here, and the null check turns that into false
        // before unboxing.
        return value != null && value;
    }

    public synchronized void setSubscriptionIdProvider(Object provider) {
        this.subscriptionIdProvider = provider;
    }
}
