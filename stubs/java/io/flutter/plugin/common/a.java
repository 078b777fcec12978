// Stand-in for the Flutter embedding's one-shot method reply (MethodChannel.Result) under its R8
// name: a(value) is success, c(details, code, message) is error(code, message, details).
package io.flutter.plugin.common;

public final class a {
    public final MethodChannel.Result result;

    public a(MethodChannel.Result result) {
        this.result = result;
    }

    public void a(Object value) {
        result.success(value);
    }

    public void onResult(Object value) {
        result.success(value);
    }

    public void c(Object details, String code, String message) {
        result.error(code, message, details);
    }
}
