/*
 * Gives callers the shared SendOneTimeCodeResponse serializer instance through serializer().
 */
package auth;

public final class SendOneTimeCodeResponseCompanion {
   public final ma.a serializer() {
      return SendOneTimeCodeResponseSerializer.instance;
   }
}
