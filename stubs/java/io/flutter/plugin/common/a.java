// Stand-in for the Flutter embedding's MethodChannel.Result under its R8 name, as the app's code
// calls it: a = success, b = notImplemented, c(details, code, message) = error. The results the
// stand-in MethodChannel hands to a handler are of this type.
package io.flutter.plugin.common;

public interface a extends MethodChannel.Result {
  default void a(Object result) {
    success(result);
  }

  default void b() {
    notImplemented();
  }

  default void c(Object details, String code, String message) {
    error(code, message, details);
  }
}
