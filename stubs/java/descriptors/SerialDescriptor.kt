// kotlinx.serialization's SerialDescriptor (kotlinx-serialization-core, served) under the name
// codec.AbstractDecoder imports.
package descriptors

typealias SerialDescriptor = kotlinx.serialization.descriptors.SerialDescriptor
