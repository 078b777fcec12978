// Stand-in for the Flutter embedding's MethodChannel.Result under its R8 name, as the app's code
// calls it: a = success, b = notImplemented, c(details, code, message) = error (the members are
// on MethodChannel.Result). The results the stand-in MethodChannel hands to a handler are of this type.
package io.flutter.plugin.common;

public interface a extends MethodChannel.Result {
}
