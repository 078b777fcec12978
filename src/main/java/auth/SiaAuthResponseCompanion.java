/*
 * Exposes the single SiaAuthResponseSerializer instance for SiaAuthResponse.
 */
package auth;

import kotlinx.serialization.KSerializer;

public final class SiaAuthResponseCompanion {

    public final KSerializer serializer() {
        return SiaAuthResponseSerializer.INSTANCE;
    }

}
