// Stand-in for the defaults of ktor's AndroidEngineConfig under the names the phone call bodies
// read: the same setups as b8.g_2.c and b8.g_2.b.
package engine;

import kotlin.jvm.functions.Function1;

public final class EngineDefaults {
    public static final Function1 CONNECTION_SETUP = b8.g_2.c;
    public static final Function1 REQUEST_SETUP = b8.g_2.b;

    private EngineDefaults() {
    }
}
