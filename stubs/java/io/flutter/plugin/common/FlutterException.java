// Stand-in for the Flutter embedding class FlutterException, used to run the app's native side
// without the Flutter engine.
package io.flutter.plugin.common;

public class FlutterException extends RuntimeException {
  private static final long serialVersionUID = 1L;

  public final String code;
  public final Object details;

  public FlutterException(String code, String message, Object details) {
    super(message);
    this.code = code;
    this.details = details;
  }
}
