/*
 * IllegalStateException that carries only the message it is given, for client state errors.
 */
package app.coroutine;

public final class ClientStateException extends IllegalStateException {
   public ClientStateException(String message) {
      super(message);
   }
}
