// ktor's engine capabilities key (ktor-client-core, served) under the name the merged
// ResumableLambda uses.
package app.engine;

import io.ktor.client.engine.HttpClientEngineCapabilityKt;
import io.ktor.util.AttributeKey;

public final class EngineKeys {
    public static final AttributeKey capabilities = HttpClientEngineCapabilityKt.getENGINE_CAPABILITIES_KEY();

    private EngineKeys() {
    }
}
