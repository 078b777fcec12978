// Stand-in for the Alipay SDK's HTTP request (the SDK is not served): url, headers and body.
package app.surface;

import java.util.Map;

public final class RequestPayload {
    public final String url;
    public final Map<String, String> headers;
    public final byte[] body;

    public RequestPayload(String url, Map<String, String> headers, byte[] body) {
        this.url = url;
        this.headers = headers;
        this.body = body;
    }
}
