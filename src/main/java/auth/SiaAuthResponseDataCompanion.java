/*
 * Gives access to the shared SiaAuthResponseDataSerializer instance.
 */
package auth;

import ma.KSerializer;

public final class SiaAuthResponseDataCompanion {
    public final KSerializer serializer() {
        return SiaAuthResponseDataSerializer.instance;
    }
}
