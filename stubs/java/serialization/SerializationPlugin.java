// Stand-in for ktor's ContentNegotiation install block under the name the phone call bodies read:
// the same block as e8.h_2.c.
package serialization;

import kotlin.jvm.functions.Function1;

public final class SerializationPlugin {
    public static final Function1 INSTANCE = e8.h_2.c;

    private SerializationPlugin() {
    }
}
