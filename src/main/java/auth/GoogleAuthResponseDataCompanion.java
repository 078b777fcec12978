/*
 * Gives callers the single shared GoogleAuthResponseDataSerializer instance.
 */
package auth;

import kotlinx.serialization.KSerializer;

public final class GoogleAuthResponseDataCompanion {
   public final KSerializer<GoogleAuthResponseData> serializer() {
      return GoogleAuthResponseDataSerializer.INSTANCE;
   }
}
