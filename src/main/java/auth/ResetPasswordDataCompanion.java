/*
 * Gives callers the shared ResetPasswordData serializer instance through serializer().
 */
package auth;

public final class ResetPasswordDataCompanion {
   public final ma.a serializer() {
      return ResetPasswordDataSerializer.instance;
   }
}
