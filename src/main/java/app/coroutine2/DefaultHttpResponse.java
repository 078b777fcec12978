/*
 * Response implementation with two construction modes that share fields but swap the roles of
 * payload and bodyChannel. Kind 0 takes everything from response data: headers go in payload and
 * the body channel in bodyChannel. Kind 1 copies metadata from another response: its headers go in
 * bodyChannel and a channel over saved bytes goes in payload. Each getter switches on kind to cast
 * the right field.
 */
package app.coroutine2;

import kotlinx.coroutines.Job;
import app.coroutines.Jobs;

import app.response.ResponseData;

import io.ktor.utils.io.n_2;
import io.ktor.utils.io.q_2;
import io.ktor.utils.io.r;

import kotlin.coroutines.CoroutineContext;

import io.ktor.http.Headers;
import io.ktor.http.HeadersImpl;
import io.ktor.http.HttpProtocolVersion;
import io.ktor.http.HttpStatusCode;

import app.io.ByteChannels;

import io.ktor.util.date.GMTDate;

import app.call.ResponseConverter;
import app.call.SavedCall;

public final class DefaultHttpResponse extends HttpResponse {
    // 0: built from response data, 1: copy of another response with a buffered body
    public final int kind;
    /**
     * Holds the headers for kind 0 and the byte-backed body channel for kind 1.
     */
    public final Object payload;
    public final GMTDate requestTime;
    public final GMTDate responseTime;
    public final CoroutineContext coroutineContext;
    /**
     * Holds the body channel for kind 0 and the copied headers for kind 1.
     */
    public final Object bodyChannel;
    public final HttpProtocolVersion version;
    public final ResponseConverter call;
    public final HttpStatusCode status;

    public DefaultHttpResponse(ResponseConverter call, ResponseData data) {
        super();
        this.kind = 0;
        this.call = call;
        this.coroutineContext = data.coroutineContext;
        this.version = data.version;
        this.status = data.status;
        this.requestTime = data.requestTime;
        this.responseTime = data.responseTime;

        Object body = data.body;
        r bodyChannel = null;
        // The body is used only when it is an r. Null or any other type falls back to the value
        // held by q_2.b.
        if (body instanceof r) {
            bodyChannel = (r) body;
        }
        if (bodyChannel == null) {
            bodyChannel = (r) q_2.b.getValue();
        }

        this.bodyChannel = bodyChannel;
        this.payload = data.headers;
    }

    public DefaultHttpResponse(SavedCall call, byte[] bytes, HttpResponse origin) {
        super();
        this.kind = 1;
        this.call = call;

        // The new job is added with plus, which replaces any job already in origin's context, so
        // the copy gets its own job.
        Job responseJob = Jobs.create();
        this.version = origin.getVersion();
        this.status = origin.getStatus();
        this.requestTime = origin.getRequestTime();
        this.responseTime = origin.getResponseTime();
        this.bodyChannel = origin.getHeaders();
        this.coroutineContext = origin.getCoroutineContext().plus(responseJob);

        // The body is read from the saved bytes, not from origin's channel.
        this.payload = ByteChannels.fromBytes(bytes);
    }

    @Override
    public final Headers getHeaders() {
        // Kind 0 casts payload to HeadersImpl; other kinds read the headers stored in bodyChannel.
        switch (this.kind) {
            case 0:
                return (HeadersImpl) this.payload;
            default:
                return (Headers) this.bodyChannel;
        }
    }

    @Override
    public final ResponseConverter getCall() {
        switch (this.kind) {
            case 0:
                return this.call;
            default:
                return (SavedCall) this.call;
        }
    }

    @Override
    public final r getBodyChannel() {
        // Returns the channel field matching the kind, the reverse of getHeaders.
        switch (this.kind) {
            case 0:
                return (r) this.bodyChannel;
            default:
                return (n_2) this.payload;
        }
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        switch (this.kind) {
            case 0:
                return this.coroutineContext;
            default:
                return this.coroutineContext;
        }
    }

    @Override
    public final GMTDate getRequestTime() {
        switch (this.kind) {
            case 0:
                return this.requestTime;
            default:
                return this.requestTime;
        }
    }

    @Override
    public final GMTDate getResponseTime() {
        switch (this.kind) {
            case 0:
                return this.responseTime;
            default:
                return this.responseTime;
        }
    }

    @Override
    public final HttpProtocolVersion getVersion() {
        switch (this.kind) {
            case 0:
                return this.version;
            default:
                return this.version;
        }
    }

    @Override
    public final HttpStatusCode getStatus() {
        switch (this.kind) {
            case 0:
                return this.status;
            default:
                return this.status;
        }
    }
}
