/*
 * Hands out the one shared WechatAuthResponseDataSerializer instance to all callers.
 */
package auth;

import kotlinx.serialization.KSerializer;

public final class WechatAuthResponseDataCompanion {
   public final KSerializer<WechatAuthResponseData> serializer() {
      return WechatAuthResponseDataSerializer.INSTANCE;
   }
}
