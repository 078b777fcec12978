// Stand-in for kotlinx.serialization.internal.PluginExceptionsKt under its R8-era name (qa.PluginExceptionsKt).
package qa;

import kotlinx.serialization.descriptors.SerialDescriptor;


public final class PluginExceptionsKt {
    private PluginExceptionsKt() {
    }

    /** throwMissingFieldException */
    public static void j(int seen, int goldenMask, SerialDescriptor descriptor) {
        kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(seen, goldenMask, descriptor);
    }

    public static void throwMissingFieldException(int seen, int goldenMask, SerialDescriptor descriptor) {
        kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(seen, goldenMask, descriptor);
    }
}
