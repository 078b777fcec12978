// kotlinx.serialization's SerialDescriptor (served) under the second name codec.AbstractDecoder's
// element overrides give it: the same type as descriptors.SerialDescriptor.
package serializers

typealias GeneratedDescriptor = descriptors.SerialDescriptor
