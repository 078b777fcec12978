/*
 * Base for HTTP client responses. Subclasses supply the call, body channel, request and response
 * times, protocol version and status, and toString prints the call's request URL with the status.
 */
package app.coroutine2;

import kotlinx.coroutines.CoroutineScope;

import io.ktor.utils.io.ByteReadChannel;

import io.ktor.http.HttpMessage;
import io.ktor.http.HttpProtocolVersion;
import io.ktor.http.HttpStatusCode;

import io.ktor.util.date.GMTDate;

import io.ktor.client.call.HttpClientCall;

public abstract class HttpResponse implements HttpMessage, CoroutineScope {
    @Override
    public final String toString() {
        // The text comes from getCall and getStatus, so toString depends on both being available
        // from the subclass.
        HttpClientCall call = this.getCall();
        return "HttpResponse[" + call.getRequest().getUrl() + ", " + this.getStatus() + "]";
    }

    public abstract HttpClientCall getCall();

    public abstract ByteReadChannel getBodyChannel();

    public abstract GMTDate getRequestTime();

    public abstract GMTDate getResponseTime();

    public abstract HttpProtocolVersion getVersion();

    public abstract HttpStatusCode getStatus();
}
