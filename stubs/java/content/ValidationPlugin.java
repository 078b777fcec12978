// Stand-in for a ktor plugin install block under the name the phone call bodies read: the same
// block as d8.o0_2.f.
package content;

import kotlin.jvm.functions.Function1;

public final class ValidationPlugin {
    public static final Function1 INSTANCE = d8.o0_2.f;

    private ValidationPlugin() {
    }
}
