// kotlinx.serialization's deserializer and its exception (kotlinx-serialization-core, served) under
// the names codec.AbstractDecoder imports. The code's KSerializer takes the place of the served
// DeserializationStrategy that the decoders accept; every served KSerializer is one.
package serialization

typealias KSerializer<T> = kotlinx.serialization.DeserializationStrategy<T>

typealias SerializationException = kotlinx.serialization.SerializationException
