// Stand-in for ktor's AndroidEngineConfig under its R8 name: a is the HTTPS connection setup
// (sslManager), b the per-request connection setup (requestConfig).
package b8;

import io.ktor.client.engine.android.AndroidEngineConfig;
import kotlin.jvm.functions.Function1;

public class h_2 {
    public Function1 a;
    public Function1 b;

    /** The served config with these setups. */
    public AndroidEngineConfig served() {
        AndroidEngineConfig config = new AndroidEngineConfig();
        if (a != null) {
            config.setSslManager(a);
        }
        if (b != null) {
            config.setRequestConfig(b);
        }
        return config;
    }

    /** a and b under the names the phone call bodies set them by. */
    public Function1 getConnectionSetup() {
        return a;
    }

    public void setConnectionSetup(Function1 setup) {
        a = setup;
    }

    public Function1 getRequestSetup() {
        return b;
    }

    public void setRequestSetup(Function1 setup) {
        b = setup;
    }
}
