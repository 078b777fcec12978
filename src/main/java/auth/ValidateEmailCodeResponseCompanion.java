/*
 * Gives callers the shared ValidateEmailCodeResponse serializer instance through serializer().
 */
package auth;

public final class ValidateEmailCodeResponseCompanion {
   public final ma.a serializer() {
      return ValidateEmailCodeResponseSerializer.instance;
   }
}
