/*
 * IOException that RetryPredicate treats as final, even when it is wrapped, so it blocks a retry.
 */
package app.coroutine;

import java.io.IOException;

public final class TransferIOException extends IOException {
   public TransferIOException(String message) {
      super(message);
   }
}
