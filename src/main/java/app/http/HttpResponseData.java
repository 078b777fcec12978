/*
 * Stores one HTTP response. Headers, request time, status and protocol version are copied from an
 * HttpResponseSource once, in the constructor, and paired with a separately supplied content
 * channel. The HttpResponseBase getters then return these stored values without consulting the
 * source again.
 */
package app.http;

import io.ktor.utils.io.n_2;
import io.ktor.utils.io.r;

import io.ktor.http.Headers;
import io.ktor.http.HttpProtocolVersion;

import app.httpclient.HttpResponseBase;
import app.httpclient.HttpResponseSource;

public final class HttpResponseData
extends HttpResponseBase {
    public final n_2 content;
    public final Headers headers;
    public final Long requestTime;
    public final OkStatus status;
    public final HttpProtocolVersion version;

    public HttpResponseData(HttpResponseSource source, n_2 content) {
        super();
        // getClass() throws NullPointerException on a null source before any field is assigned, so
        // no half-built object escapes.
        source.getClass();
        this.content = content;
        this.headers = source.getHeaders();
        this.requestTime = source.getRequestTime();
        this.status = source.getStatus();
        this.version = source.getVersion();
    }

    /**
     * The stored n_2 is returned under the declared type r.
     */
    @Override
    public final r getContent() {
        return this.content;
    }

    @Override
    public final Headers getHeaders() {
        return this.headers;
    }

    @Override
    public final Long getRequestTime() {
        return this.requestTime;
    }

    @Override
    public final OkStatus getStatus() {
        return this.status;
    }

    @Override
    public final HttpProtocolVersion getVersion() {
        return this.version;
    }
}
