// Stand-in for the Flutter embedding's MethodChannel.Result under its R8 name (the embedding is not
// served): a is success, c(details, code, message) is error. MethodChannel.Result extends it.
package io.flutter.plugin.common;

public interface a {
    void a(Object result);

    void c(Object errorDetails, String errorCode, String errorMessage);
}
