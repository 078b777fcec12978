/*
 * Converts CreateEmailUserResponseData to and from any kotlinx.serialization format. The static
 * descriptor lists the elements in index order, userId at 0 and auth at 1. deserialize, serialize
 * and childSerializers all rely on that order. Decoding collects the values and a bitmask of which
 * elements appeared, then hands both to the data class constructor, which enforces that userId is
 * present.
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

public final class CreateEmailUserResponseDataSerializer implements GeneratedSerializer<CreateEmailUserResponseData> {
   public static final CreateEmailUserResponseDataSerializer INSTANCE;
   public static final PluginGeneratedSerialDescriptor descriptor;

   static {
      CreateEmailUserResponseDataSerializer serializer = new CreateEmailUserResponseDataSerializer();
      INSTANCE = serializer;
      // The element count given here must match the addElement calls below. The boolean in each
      // call marks whether that element may be left out.
      descriptor = new PluginGeneratedSerialDescriptor("com.obnevio.yxarc.core.auth.CreateEmailUserResponseData", serializer, 2);
      PluginGeneratedSerialDescriptor elements = descriptor;
      elements.addElement("userId", false);
      elements.addElement("auth", true);
   }

   @Override
   public KSerializer<?>[] childSerializers() {
      // Array positions must follow the descriptor indices. auth is wrapped as nullable because it
      // may hold null.
      KSerializer<?> authSerializer = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
      return new KSerializer<?>[]{IntSerializer.INSTANCE, authSerializer};
   }

   @Override
   public SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public CreateEmailUserResponseData deserialize(Decoder decoder) {
      PluginGeneratedSerialDescriptor descriptor = CreateEmailUserResponseDataSerializer.descriptor;
      CompositeDecoder input = decoder.beginStructure(descriptor);
      String auth = null;
      boolean reading = true;
      int seen = 0;
      int userId = 0;

      while(reading) {
         int index = input.decodeElementIndex(descriptor);
         // -1 is the decoder's signal that no elements are left. Any other index outside 0 and 1
         // throws UnknownFieldException.
         if (index != -1) {
            if (index != 0) {
               if (index != 1) {
                  throw new UnknownFieldException(index);
               }

               // The current auth is passed as the previous value, so a repeated key just replaces
               // it.
               auth = (String)input.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, auth);
               seen |= 2;
            } else {
               userId = input.decodeIntElement(descriptor, 0);
               seen |= 1;
            }
         } else {
            reading = false;
         }
      }

      // endStructure closes the object, pairing with beginStructure, before the constructor runs
      // its required-field check.
      input.endStructure(descriptor);
      return new CreateEmailUserResponseData(seen, auth, userId);
   }

   @Override
   public void serialize(Encoder encoder, CreateEmailUserResponseData value) {
      PluginGeneratedSerialDescriptor descriptor = CreateEmailUserResponseDataSerializer.descriptor;
      CompositeEncoder output = encoder.beginStructure(descriptor);
      int userId = value.userId;
      String auth = value.auth;
      output.encodeIntElement(descriptor, 0, userId);
      // A null auth is written only when the format asks for defaults. For example, userId 7 with
      // null auth normally encodes just userId.
      if (output.shouldEncodeElementDefault(descriptor, 1) || auth != null) {
         output.encodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, auth);
      }

      output.endStructure(descriptor);
   }

   @Override
   public KSerializer<?>[] typeParametersSerializers() {
      return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
   }
}
