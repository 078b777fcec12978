// Stand-in for ktor's default HttpClientConfig block under its R8 name (x7.g_2.a_3): a block that
// leaves the config as it is.
package x7;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class g_2 {
    public static final Function1 a_3 = config -> Unit.INSTANCE;

    private g_2() {
    }
}
