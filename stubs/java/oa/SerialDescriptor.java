// Stand-in for kotlinx.serialization.descriptors.SerialDescriptor under its R8-era name.
package oa;

public interface SerialDescriptor extends kotlinx.serialization.descriptors.SerialDescriptor {
}
