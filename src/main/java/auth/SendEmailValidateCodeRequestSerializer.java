/*
 * Converts SendEmailValidateCodeRequest to and from a three-field structure: email at index 0,
 * operateType at index 1 and an optional referralCode at index 2. The operateType serializer is
 * not held here. It is fetched from the request class's lazy child-serializer array in encoding,
 * decoding and the child list alike, so all three use the same instance. Decoding tracks fields in
 * a bitmask and leaves required-field checks to the request's constructor.
 */
package auth;

import io.sentry.m2_2;
import kotlin.Lazy;
import ma.KSerializer;
import oa.SerialDescriptor;
import pa.CompositeDecoder;
import pa.Decoder;
import qa.GeneratedSerializer;
import qa.PluginGeneratedSerialDescriptor;
import qa.StringSerializer;

public final class SendEmailValidateCodeRequestSerializer implements GeneratedSerializer {
   public static final SendEmailValidateCodeRequestSerializer   INSTANCE;
   public static final PluginGeneratedSerialDescriptor          descriptor;

   static {
      SendEmailValidateCodeRequestSerializer serializer = new SendEmailValidateCodeRequestSerializer();
      INSTANCE = serializer;
      PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("com.obnevio.yxarc.core.auth.SendEmailValidateCodeRequest", serializer, 3);
      desc.l("email", false);
      desc.l("operateType", false);
      desc.l("referralCode", true);
      descriptor = desc;
   }

   @Override
   public final void a(sa.r encoder, Object value) {
      SendEmailValidateCodeRequest request = (SendEmailValidateCodeRequest)value;
      PluginGeneratedSerialDescriptor desc = descriptor;
      sa.r output = encoder.a(desc);
      Lazy[] childSerializers = SendEmailValidateCodeRequest.$childSerializers;
      String email = request.email;
      String referralCode = request.referralCode;
      output.t(desc, 0, email);
      // getValue on slot 1 obtains the operateType serializer from the Lazy, so later calls reuse
      // the same value.
      output.p(desc, 1, (KSerializer)childSerializers[1].getValue(), request.operateType);
      // the optional field is written only when it is set or defaults are encoded
      if (output.v(desc) || referralCode != null) {
         output.o(desc, 2, StringSerializer.a, referralCode);
      }

      output.u(desc);
   }

   @Override
   public final Object b(Decoder decoder) {
      PluginGeneratedSerialDescriptor desc = descriptor;
      CompositeDecoder input = decoder.e(desc);
      Lazy[] childSerializers = SendEmailValidateCodeRequest.$childSerializers;
      String email = null;
      boolean reading = true;
      int seen = 0;
      OperateType operateType = null;
      String referralCode = null;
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
               // The current operateType is passed in with the serializer. It is null on the first
               // read.
               operateType = (OperateType)input.j(desc, 1, (KSerializer)childSerializers[1].getValue(), operateType);
               seen |= 2;
               continue;
            case 2:
               // Bit 4 is set whenever index 2 is read, even for a null value, so the constructor
               // then keeps that value.
               referralCode = (String)input.u(desc, 2, StringSerializer.a, referralCode);
               seen |= 4;
               continue;
            default:
               // Any other index goes to m2_2.f, and the method returns null.
               m2_2.f(index);
               return null;
         }
      }

      input.f(desc);
      return new SendEmailValidateCodeRequest(seen, email, operateType, referralCode);
   }

   @Override
   public final KSerializer[] c() {
      Lazy[] childSerializers = SendEmailValidateCodeRequest.$childSerializers;
      KSerializer[] serializers = new KSerializer[3];
      StringSerializer stringSerializer = StringSerializer.a;
      serializers[0] = stringSerializer;
      // This uses the same lazy slot as the encoder and decoder, keeping the three in agreement.
      serializers[1] = (KSerializer)childSerializers[1].getValue();
      serializers[2] = i6.r1.h(stringSerializer);
      return serializers;
   }

   @Override
   public final SerialDescriptor d() {
      return (SerialDescriptor)descriptor;
   }
}
