// Stand-in for the defaults of ktor's AndroidEngineConfig under their R8 names: c the HTTPS
// connection setup, b the per-request setup; both leave the connection as it is.
package b8;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class g_2 {
    public static final Function1 c = connection -> Unit.INSTANCE;
    public static final Function1 b = connection -> Unit.INSTANCE;

    private g_2() {
    }
}
