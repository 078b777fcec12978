// Thin class under the name the code uses for ktor-client's HttpClientCall (served, open): getContext
// is the call's response.
package app.call;

import io.ktor.client.HttpClient;
import io.ktor.client.call.HttpClientCall;
import io.ktor.client.statement.HttpResponse;

public class ResponseConverter extends HttpClientCall {
    public ResponseConverter(HttpClient client) {
        super(client);
    }

    public final HttpResponse getContext() {
        return getResponse();
    }
}
