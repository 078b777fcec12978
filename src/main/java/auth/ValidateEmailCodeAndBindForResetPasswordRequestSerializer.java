/*
 * Converts ValidateEmailCodeAndBindForResetPasswordRequest to and from two required String fields:
 * email at index 0 and code at index 1. A single instance and descriptor are created in the static
 * block. Encoding passes both fields out in index order. Decoding reads fields as they arrive,
 * builds a presence mask and passes it to the request constructor.
 */
package auth;

import io.sentry.m2_2;
import ma.KSerializer;
import oa.SerialDescriptor;
import pa.CompositeDecoder;
import pa.Decoder;
import qa.GeneratedSerializer;
import qa.PluginGeneratedSerialDescriptor;
import qa.StringSerializer;

public final class ValidateEmailCodeAndBindForResetPasswordRequestSerializer implements GeneratedSerializer {
   public static final ValidateEmailCodeAndBindForResetPasswordRequestSerializer   INSTANCE;
   public static final PluginGeneratedSerialDescriptor              descriptor;

   static {
      ValidateEmailCodeAndBindForResetPasswordRequestSerializer serializer = new ValidateEmailCodeAndBindForResetPasswordRequestSerializer();
      INSTANCE = serializer;
      PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("com.obnevio.yxarc.core.auth.ValidateEmailCodeAndBindForResetPasswordRequest", serializer, 2);
      desc.l("email", false);
      desc.l("code", false);
      descriptor = desc;
   }

   @Override
   public final void a(sa.r encoder, Object value) {
      ValidateEmailCodeAndBindForResetPasswordRequest request = (ValidateEmailCodeAndBindForResetPasswordRequest)value;
      PluginGeneratedSerialDescriptor desc = descriptor;
      sa.r output = encoder.a(desc);
      output.t(desc, 0, request.email);
      output.t(desc, 1, request.code);
      output.u(desc);
   }

   @Override
   public final Object b(Decoder decoder) {
      PluginGeneratedSerialDescriptor desc = descriptor;
      CompositeDecoder input = decoder.e(desc);
      String email = null;
      boolean reading = true;
      // Bit 1 marks email and bit 2 marks code, so a complete input ends with seen equal to 3.
      int seen = 0;
      String code = null;
      while (reading) {
         int index = input.a(desc);
         switch (index) {
            case -1:
               reading = false;
               continue;
            case 0:
               email = input.v(desc, 0);
               seen |= 1;
               continue;
            case 1:
               code = input.v(desc, 1);
               seen |= 2;
               continue;
            default:
               // An index outside 0 and 1 goes to m2_2.f, and decoding returns null.
               m2_2.f(index);
               return null;
         }
      }

      input.f(desc);
      // The arguments go as email, mask, code, which is the constructor's order, not the field
      // index order.
      return new ValidateEmailCodeAndBindForResetPasswordRequest(email, seen, code);
   }

   @Override
   public final KSerializer[] c() {
      return new KSerializer[]{StringSerializer.a, StringSerializer.a};
   }

   @Override
   public final SerialDescriptor d() {
      return (SerialDescriptor)descriptor;
   }
}
