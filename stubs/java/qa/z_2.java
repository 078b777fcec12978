// Stand-in for the private state of kotlinx.serialization's EnumSerializer (not reachable in the
// served jar): the enum constants (a) and the descriptor given from outside, or null (b).
package qa;

import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class z_2 {
    public final Enum[] a;
    public PluginGeneratedSerialDescriptor b;

    public z_2(Enum[] a, PluginGeneratedSerialDescriptor b) {
        this.a = a;
        this.b = b;
    }
}
