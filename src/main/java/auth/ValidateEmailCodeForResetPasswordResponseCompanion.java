/*
 * Gives every caller the same ValidateEmailCodeForResetPasswordResponseSerializer instance through
 * serializer().
 */
package auth;

import kotlinx.serialization.KSerializer;

public final class ValidateEmailCodeForResetPasswordResponseCompanion {
   public final KSerializer<ValidateEmailCodeForResetPasswordResponse> serializer() {
      return ValidateEmailCodeForResetPasswordResponseSerializer.INSTANCE;
   }
}
