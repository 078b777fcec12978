/*
 * Returns the shared SendEmailValidateCodeRequestSerializer instance for this request type.
 */
package auth;

import ma.KSerializer;

public final class SendEmailValidateCodeRequestCompanion {
   public final KSerializer serializer() {
      return (KSerializer)SendEmailValidateCodeRequestSerializer.INSTANCE;
   }
}
