/*
 * Gives callers the shared ThirdPartyBindStatusResponseSerializer instance as this response's
 * serializer.
 */
package app.userapi;

import ma.KSerializer;

public final class ThirdPartyBindStatusResponseCompanion {

    public final KSerializer serializer() {
        return ThirdPartyBindStatusResponseSerializer.INSTANCE;
    }
}
