/*
 * Converts SendOneTimeCodeForBoundResponse to and from kotlinx.serialization formats. The
 * descriptor fixes four elements at indices 0 to 3: code and message are required, followed by two
 * optional nullable strings held in extra and payload. deserialize gathers the values and a
 * bitmask of the indices it met, then hands them to the bitmask constructor, which enforces the
 * required pair. serialize writes code and message every time, and the optional strings only when
 * non-null or when the format encodes defaults.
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

public final class SendOneTimeCodeForBoundResponseSerializer implements GeneratedSerializer<SendOneTimeCodeForBoundResponse> {
   public static final SendOneTimeCodeForBoundResponseSerializer INSTANCE;

   public static final PluginGeneratedSerialDescriptor descriptor;

   static {
      SendOneTimeCodeForBoundResponseSerializer serializer = new SendOneTimeCodeForBoundResponseSerializer();
      INSTANCE = serializer;
      // The count 4 matches the addElement calls. The boolean marks which elements may be left out
      // of the input.
      descriptor = new PluginGeneratedSerialDescriptor("com.obnevio.yxarc.core.auth.SendOneTimeCodeForBoundResponse", serializer, 4);
      PluginGeneratedSerialDescriptor elements = descriptor;
      elements.addElement("code", false);
      elements.addElement("message", false);
      elements.addElement("c", true);
      elements.addElement("p", true);
   }

   @Override
   public KSerializer<?>[] childSerializers() {
      StringSerializer stringSerializer = StringSerializer.INSTANCE;
      KSerializer<?> extraSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
      KSerializer<?> payloadSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
      // The order follows the descriptor: Int for code, plain String for message, and nullable
      // String for the two optional elements.
      return new KSerializer<?>[]{IntSerializer.INSTANCE, stringSerializer, extraSerializer, payloadSerializer};
   }

   @Override
   public SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public SendOneTimeCodeForBoundResponse deserialize(Decoder decoder) {
      PluginGeneratedSerialDescriptor descriptor = SendOneTimeCodeForBoundResponseSerializer.descriptor;
      CompositeDecoder input = decoder.beginStructure(descriptor);
      int seen = 0;
      // code starts at 0 and message at null. If either is never read, its bit stays clear and the
      // constructor throws before these placeholders are stored.
      int code = 0;
      String extra = null;
      String payload = null;
      String message = null;
      boolean reading = true;

      while(reading) {
         int index = input.decodeElementIndex(descriptor);
         if (index != -1) {
            // Indices 2 and 3 map to extra and payload. -1 ends the loop, and an index outside 0
            // to 3 throws UnknownFieldException.
            if (index != 0) {
               if (index != 1) {
                  if (index != 2) {
                     if (index != 3) {
                        throw new UnknownFieldException(index);
                     }

                     payload = (String)input.decodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, payload);
                     seen |= 8;
                  } else {
                     extra = (String)input.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, extra);
                     seen |= 4;
                  }
               } else {
                  // message is read with the non-null string decoder, matching its non-nullable
                  // child serializer.
                  message = input.decodeStringElement(descriptor, 1);
                  seen |= 2;
               }
            } else {
               code = input.decodeIntElement(descriptor, 0);
               seen |= 1;
            }
         } else {
            reading = false;
         }
      }

      input.endStructure(descriptor);
      // The arguments follow the constructor's order, message before code.
      return new SendOneTimeCodeForBoundResponse(seen, message, code, extra, payload);
   }

   @Override
   public void serialize(Encoder encoder, SendOneTimeCodeForBoundResponse value) {
      PluginGeneratedSerialDescriptor descriptor = SendOneTimeCodeForBoundResponseSerializer.descriptor;
      CompositeEncoder output = encoder.beginStructure(descriptor);
      int code = value.code;
      String payload = value.payload;
      String extra = value.extra;
      // The required elements are written unconditionally and in index order, code then message.
      output.encodeIntElement(descriptor, 0, code);
      output.encodeStringElement(descriptor, 1, value.message);
      // With a format that skips defaults, a null extra or payload is left out of the output.
      if (output.shouldEncodeElementDefault(descriptor, 2) || extra != null) {
         output.encodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, extra);
      }

      if (output.shouldEncodeElementDefault(descriptor, 3) || payload != null) {
         output.encodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, payload);
      }

      output.endStructure(descriptor);
   }

   @Override
   public KSerializer<?>[] typeParametersSerializers() {
      return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
   }
}
