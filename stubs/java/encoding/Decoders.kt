// kotlinx.serialization's Decoder and CompositeDecoder (kotlinx-serialization-core, served) under
// the names codec.AbstractDecoder implements.
package encoding

typealias Decoder = kotlinx.serialization.encoding.Decoder

typealias CompositeDecoder = kotlinx.serialization.encoding.CompositeDecoder
