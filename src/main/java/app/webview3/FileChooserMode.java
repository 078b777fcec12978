/*
 * Lists the file chooser modes, each carrying a fixed integer code from 0 to 3.
 */
package app.webview3;

public enum FileChooserMode {
   OPEN(0),
   OPEN_MULTIPLE(1),
   SAVE(2),
   UNKNOWN(3);

   public static final io.sentry.hints.j_2 converter = new io.sentry.hints.j_2(0);
   public final int code;

   private FileChooserMode(int code) {
      this.code = code;
   }
}
