// Stand-in for kotlin.Result in its boxed form (Java code can't call Result.box-impl): the outcome
// handed to a webview_flutter_android Pigeon callback, either a value or a kotlin.Result.Failure.
package app.result;

public final class ResultUtils {
    public final Object value;

    public ResultUtils(Object value) {
        this.value = value;
    }
}
