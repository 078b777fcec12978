// Thin class under the name the code uses for ktor's HeadersBuilder (ktor-http, served): get is the
// first value of a header.
package app.headers;

import io.ktor.http.HeadersBuilder;

public final class HeaderMap {
    public final HeadersBuilder builder;

    public HeaderMap(HeadersBuilder builder) {
        this.builder = builder;
    }

    public String get(String name) {
        return builder.get(name);
    }
}
