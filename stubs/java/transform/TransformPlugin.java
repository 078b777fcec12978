// Stand-in for a ktor plugin install block under the name the phone call bodies read: the same
// block as f8.h_2.e.
package transform;

import kotlin.jvm.functions.Function1;

public final class TransformPlugin {
    public static final Function1 INSTANCE = f8.h_2.e;

    private TransformPlugin() {
    }
}
