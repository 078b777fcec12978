// Stand-in for a ktor plugin install block under the name the phone call bodies read: the same
// block as d8.x0_2.d.
package content;

import kotlin.jvm.functions.Function1;

public final class ContentPlugin {
    public static final Function1 INSTANCE = d8.x0_2.d;

    private ContentPlugin() {
    }
}
