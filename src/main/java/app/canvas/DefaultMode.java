/*
 * Lists four default modes as plain constants; the enum has no fields or behavior of its own.
 */
package app.canvas;

public enum DefaultMode {
   PRE_CONSENT_SAFE_DEFAULT,
   LOCAL_CACHE,
   HARMONY_OS,
   FLUTTER_DEFAULT;
}
