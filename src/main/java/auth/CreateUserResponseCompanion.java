/*
 * Gives callers the shared CreateUserResponse serializer instance through serializer().
 */
package auth;

public final class CreateUserResponseCompanion {
   public final ma.a serializer() {
      return CreateUserResponseSerializer.instance;
   }
}
