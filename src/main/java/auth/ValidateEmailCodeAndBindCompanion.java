/*
 * Returns the shared serializer for ValidateEmailCodeAndBindForResetPasswordRequest values.
 */
package auth;

import ma.KSerializer;

public final class ValidateEmailCodeAndBindCompanion {
   public final KSerializer serializer() {
      return (KSerializer)ValidateEmailCodeAndBindForResetPasswordRequestSerializer.INSTANCE;
   }
}
