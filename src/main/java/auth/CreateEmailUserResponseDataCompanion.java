/*
 * Gives every caller the one shared CreateEmailUserResponseDataSerializer instance.
 */
package auth;

import kotlinx.serialization.KSerializer;

public final class CreateEmailUserResponseDataCompanion {
   public final KSerializer<CreateEmailUserResponseData> serializer() {
      return CreateEmailUserResponseDataSerializer.INSTANCE;
   }
}
