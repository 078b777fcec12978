/*
 * Reads and writes GoogleAuthResponse as three indexed elements: code, message and content.
 * deserialize loops over decodeElementIndex until it returns -1, storing each element in a local
 * and setting its bit in seen, then hands seen and the locals to the constructor. serialize always
 * writes code and message, and writes content only when it is non-null or the format asks for
 * defaults.
 */
package auth;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

/** Serializer for GoogleAuthResponse: required code and message, optional nullable content. */
public final class GoogleAuthResponseSerializer implements GeneratedSerializer<GoogleAuthResponse>, ma.a<GoogleAuthResponse> {
   /**
    * INSTANCE is declared above the static block, so it is already set when the descriptor below
    * is built with it.
    */
   public static final GoogleAuthResponseSerializer INSTANCE = new GoogleAuthResponseSerializer();
   public static final PluginGeneratedSerialDescriptor descriptor;

   static {
      descriptor = new PluginGeneratedSerialDescriptor("com.obnevio.yxarc.core.auth.GoogleAuthResponse", INSTANCE, 3);
      // The element names are the keys in the encoded form; false marks code and message as
      // required, and true marks content as optional.
      descriptor.addElement("code", false);
      descriptor.addElement("message", false);
      descriptor.addElement("content", true);
   }

   @Override
   public KSerializer<?>[] childSerializers() {
      // content uses a nullable wrapper so that an explicit null decodes as null.
      return new KSerializer<?>[]{IntSerializer.INSTANCE, StringSerializer.INSTANCE, BuiltinSerializersKt.getNullable(GoogleAuthResponseDataSerializer.INSTANCE)};
   }

   @Override
   public SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public GoogleAuthResponse deserialize(Decoder decoder) {
      CompositeDecoder input = decoder.beginStructure(descriptor);
      int seen = 0;
      int code = 0;
      String message = null;
      GoogleAuthResponseData content = null;
      // The loop stops at -1, the end-of-structure index; an unknown index throws
      // UnknownFieldException before any object is built.
      for (int index = input.decodeElementIndex(descriptor); index != -1; index = input.decodeElementIndex(descriptor)) {
         switch (index) {
            case 0:
               code = input.decodeIntElement(descriptor, 0);
               seen |= 1;
               break;
            case 1:
               message = input.decodeStringElement(descriptor, 1);
               seen |= 2;
               break;
            case 2:
               content = (GoogleAuthResponseData)input.decodeNullableSerializableElement(descriptor, 2, GoogleAuthResponseDataSerializer.INSTANCE, content);
               seen |= 4;
               break;
            default:
               throw new UnknownFieldException(index);
         }
      }
      input.endStructure(descriptor);
      // For input carrying all three keys seen is 1 | 2 | 4 = 7; with content missing it is 3, and
      // content stays null.
      return new GoogleAuthResponse(seen, code, message, content);
   }

   @Override
   public void serialize(Encoder encoder, GoogleAuthResponse value) {
      CompositeEncoder output = encoder.beginStructure(descriptor);
      output.encodeIntElement(descriptor, 0, value.code);
      output.encodeStringElement(descriptor, 1, value.message);
      // A null content is left out unless defaults are encoded, so it decodes back to null.
      if (output.shouldEncodeElementDefault(descriptor, 2) || value.content != null) {
         output.encodeNullableSerializableElement(descriptor, 2, GoogleAuthResponseDataSerializer.INSTANCE, value.content);
      }
      output.endStructure(descriptor);
   }
}
