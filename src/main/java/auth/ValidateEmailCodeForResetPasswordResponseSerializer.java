/*
 * Converts ValidateEmailCodeForResetPasswordResponse to and from kotlinx.serialization formats.
 * The descriptor has code at index 0, which is required, and data at index 1, which is optional
 * and handled by ResetPasswordDataSerializer. deserialize collects both along with a bitmask and
 * leaves the required check to the response constructor. serialize writes code every time, and
 * data when non-null or when the format encodes defaults.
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

public final class ValidateEmailCodeForResetPasswordResponseSerializer implements GeneratedSerializer<ValidateEmailCodeForResetPasswordResponse> {
   public static final ValidateEmailCodeForResetPasswordResponseSerializer INSTANCE;
   public static final PluginGeneratedSerialDescriptor descriptor;

   static {
      ValidateEmailCodeForResetPasswordResponseSerializer serializer = new ValidateEmailCodeForResetPasswordResponseSerializer();
      INSTANCE = serializer;
      // The count 2 matches the two addElement calls. Their index order drives every method below.
      descriptor = new PluginGeneratedSerialDescriptor("com.obnevio.yxarc.core.auth.ValidateEmailCodeForResetPasswordResponse", serializer, 2);
      PluginGeneratedSerialDescriptor elements = descriptor;
      elements.addElement("code", false);
      elements.addElement("data", true);
   }

   @Override
   public KSerializer<?>[] childSerializers() {
      // The data serializer is wrapped as nullable so that an explicit null in the input decodes.
      KSerializer<?> dataSerializer = BuiltinSerializersKt.getNullable(ResetPasswordDataSerializer.INSTANCE);
      return new KSerializer<?>[]{IntSerializer.INSTANCE, dataSerializer};
   }

   @Override
   public SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public ValidateEmailCodeForResetPasswordResponse deserialize(Decoder decoder) {
      PluginGeneratedSerialDescriptor descriptor = ValidateEmailCodeForResetPasswordResponseSerializer.descriptor;
      CompositeDecoder input = decoder.beginStructure(descriptor);
      ResetPasswordData data = null;
      boolean reading = true;
      int seen = 0;
      int code = 0;

      while(reading) {
         // -1 ends the loop. Any index other than 0 and 1 throws UnknownFieldException.
         int index = input.decodeElementIndex(descriptor);
         if (index != -1) {
            if (index != 0) {
               if (index != 1) {
                  throw new UnknownFieldException(index);
               }

               // The data decoded so far is passed as the previous value, so a repeated key is
               // decoded again in its place.
               data = (ResetPasswordData)input.decodeNullableSerializableElement(descriptor, 1, ResetPasswordDataSerializer.INSTANCE, data);
               seen |= 2;
            } else {
               code = input.decodeIntElement(descriptor, 0);
               seen |= 1;
            }
         } else {
            reading = false;
         }
      }

      input.endStructure(descriptor);
      // For input holding only code, seen is 1 and the constructor leaves data null.
      return new ValidateEmailCodeForResetPasswordResponse(seen, code, data);
   }

   @Override
   public void serialize(Encoder encoder, ValidateEmailCodeForResetPasswordResponse value) {
      PluginGeneratedSerialDescriptor descriptor = ValidateEmailCodeForResetPasswordResponseSerializer.descriptor;
      CompositeEncoder output = encoder.beginStructure(descriptor);
      int code = value.code;
      ResetPasswordData data = value.data;
      output.encodeIntElement(descriptor, 0, code);
      // When defaults are skipped, a response with null data encodes only code.
      if (output.shouldEncodeElementDefault(descriptor, 1) || data != null) {
         output.encodeNullableSerializableElement(descriptor, 1, ResetPasswordDataSerializer.INSTANCE, data);
      }

      output.endStructure(descriptor);
   }

   @Override
   public KSerializer<?>[] typeParametersSerializers() {
      return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
   }
}
