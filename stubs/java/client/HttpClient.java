// Stand-in for the ktor HttpClient internals the plugin installer reads (DispatchLambda kind 21):
// the client's attributes and its config's per-plugin configuration blocks (private in the served
// ktor-client-core jar).
package client;

import attrs.MutableAttributes;

import java.util.LinkedHashMap;

public final class HttpClient {
    public final MutableAttributes attributes = new MutableAttributes();
    public final Config config = new Config();

    public static final class Config {
        public final LinkedHashMap handlers = new LinkedHashMap();
    }
}
