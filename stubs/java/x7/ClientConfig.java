// Stand-in for ktor's HttpClientConfig as the R8-named client bootstrap (android.support.v4.media.
// session.a.v) hands it out: the served config, and the engine block it holds under the names the
// code reads (d, engineConfig), which the served class keeps internal.
package x7;

import io.ktor.client.HttpClientConfig;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ClientConfig {
    public final HttpClientConfig config = new HttpClientConfig();
    public final Function1 d = engineConfig -> Unit.INSTANCE;
    public final Function1 engineConfig = d;
}
