/*
 * Gives callers the shared LoginOrRegisterWithOtpRequest serializer instance through serializer().
 */
package auth;

public final class LoginOrRegisterWithOtpRequestCompanion {
   public final ma.a serializer() {
      return LoginOrRegisterWithOtpRequestSerializer.instance;
   }
}
