/*
 * Gives callers the single shared serializer instance for this response type.
 */
package app.userapi;

public final class BindThirdPartyAccountByAuthTokenResponseCompanion {
    public final ma.a serializer() {
        return BindThirdPartyAccountByAuthTokenResponseSerializer.INSTANCE;
    }
}
