package auth;

public final class WechatAuthRequestCompanion {
    /**
     * Returns the shared serializer singleton for WechatAuthRequest.
     */
    public final kotlinx.serialization.KSerializer serializer() {
        return WechatAuthRequestSerializer.INSTANCE;
    }
}
