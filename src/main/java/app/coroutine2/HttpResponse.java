package app.coroutine2;

import app.coroutines.CoroutineScope;

import io.ktor.utils.io.r;

import app.http.HttpMessage;
import app.http.OkStatus;
import app.http.ResponseStatus;

import app.time.Timestamp;

import app.call.ResponseConverter;

/**
 * Base for responses. Subclasses supply the call, body channel, timings, version and status.
 */
public abstract class HttpResponse implements HttpMessage, CoroutineScope {
    /**
     * Needs getCall() and its request to be non-null.
     */
    @Override
    public final String toString() {
        ResponseConverter call = this.getCall();
        return "HttpResponse[" + call.getRequest().getUrl() + ", " + this.getVersion() + "]";
    }

    public abstract ResponseConverter getCall();

    public abstract r getBodyChannel();

    public abstract Timestamp getRequestTime();

    public abstract Timestamp getResponseTime();

    public abstract OkStatus getVersion();

    public abstract ResponseStatus getStatus();
}
