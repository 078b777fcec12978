/*
 * Returns the shared WechatAuthResponseSerializer instance as this type's serializer.
 */
package auth;

public final class WechatAuthResponseCompanion {
    public final ma.a serializer() {
        return WechatAuthResponseSerializer.instance;
    }
}
