/*
 * Gives callers the shared BindThirdPartyAccountByAuthTokenRequestSerializer instance as this
 * request's serializer.
 */
package app.userapi;

import ma.KSerializer;

public final class BindThirdPartyAccountByAuthTokenRequestCompanion {

    public final KSerializer serializer() {
        return BindThirdPartyAccountByAuthTokenRequestSerializer.INSTANCE;
    }
}
