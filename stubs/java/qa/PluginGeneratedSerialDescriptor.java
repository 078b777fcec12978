// Stand-in for kotlinx.serialization.internal.PluginGeneratedSerialDescriptor under its R8-era
// name; see qa.d1_2.
package qa;

import kotlinx.serialization.internal.GeneratedSerializer;

public class PluginGeneratedSerialDescriptor extends d1_2 {
    public PluginGeneratedSerialDescriptor(String serialName, GeneratedSerializer serializer, int elementsCount) {
        super(serialName, serializer, elementsCount);
    }
}
