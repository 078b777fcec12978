/*
 * Reads and writes ValidateEmailCodeForResetPasswordRequest as two required string elements, email
 * at index 0 and code at index 1. deserialize reads the elements in whatever order
 * decodeElementIndex yields them, marking email with bit 1 and code with bit 2. It then passes
 * both values and the mask to the constructor. serialize always writes both strings.
 */
package auth;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

/** Serializer for ValidateEmailCodeForResetPasswordRequest: required email and code. */
public final class ValidateEmailCodeForResetPasswordRequestSerializer implements GeneratedSerializer<ValidateEmailCodeForResetPasswordRequest>, ma.a<ValidateEmailCodeForResetPasswordRequest> {
   /**
    * INSTANCE is declared before the static block, so the descriptor is built with a non-null
    * serializer.
    */
   public static final ValidateEmailCodeForResetPasswordRequestSerializer INSTANCE = new ValidateEmailCodeForResetPasswordRequestSerializer();
   public static final PluginGeneratedSerialDescriptor descriptor;

   static {
      descriptor = new PluginGeneratedSerialDescriptor("com.obnevio.yxarc.core.auth.ValidateEmailCodeForResetPasswordRequest", INSTANCE, 2);
      // The flag false marks both elements as required.
      descriptor.addElement("email", false);
      descriptor.addElement("code", false);
   }

   @Override
   public KSerializer<?>[] childSerializers() {
      return new KSerializer<?>[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE};
   }

   @Override
   public SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public ValidateEmailCodeForResetPasswordRequest deserialize(Decoder decoder) {
      CompositeDecoder input = decoder.beginStructure(descriptor);
      int seen = 0;
      String email = null;
      String code = null;
      // The loop runs until -1, the end-of-structure index; if the same index comes again, its
      // local is overwritten.
      for (int index = input.decodeElementIndex(descriptor); index != -1; index = input.decodeElementIndex(descriptor)) {
         if (index == 0) {
            email = input.decodeStringElement(descriptor, 0);
            seen |= 1;
         } else if (index == 1) {
            code = input.decodeStringElement(descriptor, 1);
            seen |= 2;
         } else {
            // Any index other than 0 or 1 stops decoding with UnknownFieldException.
            throw new UnknownFieldException(index);
         }
      }
      input.endStructure(descriptor);
      // The constructor takes email first, then the mask, then code; with both keys read, seen is
      // 1 | 2 = 3.
      return new ValidateEmailCodeForResetPasswordRequest(email, seen, code);
   }

   @Override
   public void serialize(Encoder encoder, ValidateEmailCodeForResetPasswordRequest value) {
      CompositeEncoder output = encoder.beginStructure(descriptor);
      // Both strings are written unconditionally, since neither element is optional.
      output.encodeStringElement(descriptor, 0, value.email);
      output.encodeStringElement(descriptor, 1, value.code);
      output.endStructure(descriptor);
   }
}
