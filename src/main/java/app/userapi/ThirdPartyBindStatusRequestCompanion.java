/*
 * Returns the shared ThirdPartyBindStatusRequestSerializer instance used to encode and decode
 * ThirdPartyBindStatusRequest.
 */
package app.userapi;

import kotlinx.serialization.KSerializer;

public final class ThirdPartyBindStatusRequestCompanion {
    public final KSerializer serializer() {
        return ThirdPartyBindStatusRequestSerializer.INSTANCE;
    }
}
