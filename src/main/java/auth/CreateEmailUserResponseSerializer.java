/*
 * Converts CreateEmailUserResponse to and from kotlinx.serialization formats by element index. A
 * static block builds the three-element descriptor once, and childSerializers lists the element
 * serializers in the same order. deserialize gathers the elements into locals with a presence mask
 * before calling the constructor. serialize always writes code and message, and writes data only
 * when needed. Indices 0, 1 and 2 must line up across the descriptor, childSerializers, the switch
 * and the encoder calls, so reordering one changes the meaning of the others.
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

/**
 * Three elements: a required int code at index 0, a required string message at index 1 and an
 * optional nullable data object at index 2.
 */
public final class CreateEmailUserResponseSerializer implements GeneratedSerializer<CreateEmailUserResponse> {
   public static final CreateEmailUserResponseSerializer INSTANCE;
   public static final PluginGeneratedSerialDescriptor descriptor;

   static {
      // The instance is created before the descriptor so that the descriptor can refer to it;
      // INSTANCE and descriptor are each set once, in this static block.
      CreateEmailUserResponseSerializer serializer = new CreateEmailUserResponseSerializer();
      INSTANCE = serializer;
      // The element count 3 must equal the number of addElement calls below.
      descriptor = new PluginGeneratedSerialDescriptor("com.obnevio.yxarc.core.auth.CreateEmailUserResponse", serializer, 3);
      PluginGeneratedSerialDescriptor elements = descriptor;
      // The flag false marks code and message as required, and true marks data as optional.
      elements.addElement("code", false);
      elements.addElement("message", false);
      elements.addElement("data", true);
   }

   @Override
   public KSerializer<?>[] childSerializers() {
      // data is wrapped with getNullable so that an explicit null in the input decodes as null.
      KSerializer<?> dataSerializer = BuiltinSerializersKt.getNullable(CreateEmailUserResponseDataSerializer.INSTANCE);
      return new KSerializer<?>[]{IntSerializer.INSTANCE, StringSerializer.INSTANCE, dataSerializer};
   }

   @Override
   public SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public CreateEmailUserResponse deserialize(Decoder decoder) {
      PluginGeneratedSerialDescriptor descriptor = CreateEmailUserResponseSerializer.descriptor;
      CompositeDecoder input = decoder.beginStructure(descriptor);
      // Bit 1 marks code, bit 2 message and bit 4 data.
      int seen = 0;
      int code = 0;
      String message = null;
      CreateEmailUserResponseData data = null;
      boolean reading = true;
      while (reading) {
         // decodeElementIndex returns -1 once the structure has no more elements, and any index
         // past 2 reaches the default branch.
         int index = input.decodeElementIndex(descriptor);
         switch (index) {
            case -1:
               reading = false;
               break;
            case 0:
               code = input.decodeIntElement(descriptor, 0);
               seen |= 1;
               break;
            case 1:
               message = input.decodeStringElement(descriptor, 1);
               seen |= 2;
               break;
            case 2:
               // The data value read so far is passed back in as the element's previous value.
               data = (CreateEmailUserResponseData) input.decodeNullableSerializableElement(descriptor, 2, CreateEmailUserResponseDataSerializer.INSTANCE, data);
               seen |= 4;
               break;
            default:
               throw new UnknownFieldException(index);
         }
      }
      input.endStructure(descriptor);
      // seen goes to the constructor along with the raw values; for input holding only code and
      // message it is 1 | 2 = 3, and data stays null.
      return new CreateEmailUserResponse(seen, code, message, data);
   }

   @Override
   public void serialize(Encoder encoder, CreateEmailUserResponse value) {
      PluginGeneratedSerialDescriptor descriptor = CreateEmailUserResponseSerializer.descriptor;
      CompositeEncoder output = encoder.beginStructure(descriptor);
      // code and message are written unconditionally, matching their required flags.
      output.encodeIntElement(descriptor, 0, value.code);
      output.encodeStringElement(descriptor, 1, value.message);
      // A null data is omitted unless defaults are encoded, and it decodes back to null.
      if (output.shouldEncodeElementDefault(descriptor, 2) || value.data != null) {
         output.encodeNullableSerializableElement(descriptor, 2, CreateEmailUserResponseDataSerializer.INSTANCE, value.data);
      }
      output.endStructure(descriptor);
   }
}
