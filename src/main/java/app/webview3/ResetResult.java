package app.webview3;

/** The outcome handed to a result callback: a value, or the error that replaced it. */
public final class ResetResult {
   public final boolean isFailure;
   public final Throwable error;
   public final Object value;

   public ResetResult(Object value, Throwable error) {
      this.isFailure = error != null;
      this.error = error;
      this.value = value;
   }
}
