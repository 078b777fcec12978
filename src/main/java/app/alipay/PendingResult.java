package app.alipay;

import app.webbridge.WebBridgeHandler;

/**
 * Holds the Flutter result of one Alipay payment and the guard that lets only
 * the first delivered result through.
 */
public final class PendingResult {
    public final io.flutter.plugin.common.a result;
    public final WebBridgeHandler guard;

    public PendingResult(io.flutter.plugin.common.a result) {
        this.result = result;
        // A new guard per payment; deliverResult lets only the first result past it.
        this.guard = new WebBridgeHandler(23);
    }
}
