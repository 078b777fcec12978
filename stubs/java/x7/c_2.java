// Stand-in for io.ktor.client.HttpClient under its R8 name: the served client over the given
// engine and config; d is its coroutine context, and close closes the client.
package x7;

import io.ktor.client.HttpClient;
import io.ktor.client.engine.HttpClientEngine;
import kotlin.coroutines.CoroutineContext;

public class c_2 implements java.io.Closeable {
    public final HttpClient client;
    public final CoroutineContext d;
    public final CoroutineContext coroutineContext;

    public c_2(HttpClientEngine engine, ClientConfig config) {
        client = new HttpClient(engine, config.config, true);
        d = client.getCoroutineContext();
        coroutineContext = d;
    }

    @Override
    public void close() {
        client.close();
    }
}
