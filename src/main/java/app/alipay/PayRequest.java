/*
 * Holds one payment request's order string, request id and Flutter MethodChannel result. transport
 * is the only mutable field, and the constructor leaves it unset.
 */
package app.alipay;

public final class PayRequest {
    public final String orderInfo;
    public final String requestId;
    public Runnable transport;
    public final io.flutter.plugin.common.MethodChannel.Result callback;

    public PayRequest(String orderInfo, String requestId, io.flutter.plugin.common.MethodChannel.Result callback) {
        this.orderInfo = orderInfo;
        this.requestId = requestId;
        this.callback = callback;
    }
}
