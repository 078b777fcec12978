/*
 * Hands out the one shared CreateEmailUserResponseSerializer instance for CreateEmailUserResponse.
 */
package auth;

import kotlinx.serialization.KSerializer;

public final class CreateEmailUserResponseCompanion {
   public final KSerializer<CreateEmailUserResponse> serializer() {
      return CreateEmailUserResponseSerializer.INSTANCE;
   }
}
