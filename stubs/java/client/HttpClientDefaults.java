// Stand-in for ktor's default HttpClientConfig block under the name the phone call bodies read
// (HttpClientDefaults.INSTANCE): the same block as x7.g_2.a_3.
package client;

import kotlin.jvm.functions.Function1;

public final class HttpClientDefaults {
    public static final Function1 INSTANCE = x7.g_2.a_3;

    private HttpClientDefaults() {
    }
}
