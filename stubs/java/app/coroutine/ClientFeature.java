// Stand-in for ktor-client's HttpClientPlugin as DispatchLambda kind 21 installs one: its key,
// building the plugin from its configuration block, and attaching it to a client.
package app.coroutine;

import client.HttpClient;
import kotlin.jvm.functions.Function1;

public interface ClientFeature {
    Object getKey();

    Object install(Function1 configure);

    void configure(Object plugin, HttpClient client);
}
