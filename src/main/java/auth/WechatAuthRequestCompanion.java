/*
 * Returns WechatAuthRequestSerializer.INSTANCE as this type's serializer.
 */
package auth;

public final class WechatAuthRequestCompanion {
    public final ma.a serializer() {
        return WechatAuthRequestSerializer.INSTANCE;
    }
}
