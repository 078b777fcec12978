// Thin class under the name the code uses for ktor's HttpRequestBuilder (ktor-client-core, served,
// final): holds the served builder.
package app.request;

import io.ktor.client.request.HttpRequestBuilder;

public final class RequestBuilder {
    public final HttpRequestBuilder builder;

    public RequestBuilder(HttpRequestBuilder builder) {
        this.builder = builder;
    }
}
