package app.crash;

import java.util.HashMap;
import java.util.Map;

/** The Minerix consent store: which features ("push", ...) the user has consented to. */
public final class AcceptedResult {
    public final ModuleLogger logger;
    public final Object lock = new Object();
    private final Map<String, Boolean> consents = new HashMap<>();

    public AcceptedResult(ModuleLogger logger) {
        this.logger = logger;
    }

    /** False for a feature that was never given consent. */
    public boolean getConsent(String feature) {
        synchronized (lock) {
            return Boolean.TRUE.equals(consents.get(feature));
        }
    }

    public void setConsent(String feature, boolean given) {
        synchronized (lock) {
            consents.put(feature, given);
        }
    }
}
