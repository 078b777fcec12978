// Stand-in for ktor-http's HttpHeaders (served) under the name the body copies use: ALL is its list
// of headers a request may not set.
package app.http;

import io.ktor.http.HttpHeaders;

import java.util.List;

public final class HeaderNames {
    public static final List<String> ALL = HttpHeaders.INSTANCE.getUnsafeHeadersList();

    private HeaderNames() {
    }
}
