// Thin class under the name the code uses for ktor-client's SavedHttpCall (served, internal): a call
// whose body is kept.
package app.call;

import io.ktor.client.HttpClient;

public class SavedCall extends ResponseConverter {
    public SavedCall(HttpClient client) {
        super(client);
    }
}
