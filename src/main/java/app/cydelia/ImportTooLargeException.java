package app.cydelia;

import java.io.IOException;

/** Thrown when a shared import is larger than the import limit. */
public final class ImportTooLargeException extends IOException {
   public ImportTooLargeException(String message) {
      super(message);
   }
}
