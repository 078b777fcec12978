// Stand-in for kotlinx.serialization.internal.PluginExceptionsKt under its R8-era name (qa.b1_2).
package qa;

import kotlinx.serialization.descriptors.SerialDescriptor;


public final class b1_2 {
    private b1_2() {
    }

    /** throwMissingFieldException */
    public static void j(int seen, int goldenMask, SerialDescriptor descriptor) {
        kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(seen, goldenMask, descriptor);
    }

    public static void throwMissingFieldException(int seen, int goldenMask, SerialDescriptor descriptor) {
        kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(seen, goldenMask, descriptor);
    }
}
