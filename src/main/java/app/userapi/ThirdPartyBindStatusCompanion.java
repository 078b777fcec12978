/*
 * Returns the single shared ThirdPartyBindStatusSerializer instance for ThirdPartyBindStatus.
 */
package app.userapi;

import kotlinx.serialization.KSerializer;

public final class ThirdPartyBindStatusCompanion {
    public final KSerializer serializer() {
        return ThirdPartyBindStatusSerializer.INSTANCE;
    }
}
