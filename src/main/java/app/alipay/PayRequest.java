package app.alipay;

import io.sentry.transport.m_2;

/**
 * Holds one payment request's order info, id and Flutter result. transport is the only field not
 * set by the constructor and the only mutable one.
 */
public final class PayRequest {
    public final String orderInfo;
    public final String requestId;
    public m_2 transport;
    public final io.flutter.plugin.common.a callback;

    public PayRequest(String orderInfo, String requestId, io.flutter.plugin.common.a callback) {
        this.orderInfo = orderInfo;
        this.requestId = requestId;
        this.callback = callback;
    }
}
