// Thin class under the name the code uses for ktor's HttpRequestBuilder (ktor-client-core, served,
// final): holds the served builder and its headers.
package app.request;

import app.headers.HeaderMap;

import io.ktor.client.request.HttpRequestBuilder;

public final class RequestBuilder {
    public final HttpRequestBuilder builder;
    public final HeaderMap headers;

    public RequestBuilder(HttpRequestBuilder builder) {
        this.builder = builder;
        this.headers = new HeaderMap(builder.getHeaders());
    }
}
