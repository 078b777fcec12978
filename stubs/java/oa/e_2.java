// Stand-in for kotlinx.serialization.descriptors.SerialDescriptor under its R8 name (oa.e_2).
package oa;

public interface e_2 extends SerialDescriptor {
}
