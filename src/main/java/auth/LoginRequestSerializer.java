/*
 * Converts LoginRequest to and from a six-field structure whose indices follow the descriptor
 * built in the static block. reqAuth, identity, password, platform and domain are required, and
 * referralCode is optional. Encoding hands reqAuth to RequestAuthSerializer and passes the strings
 * out in index order. Decoding gathers fields in whatever order the input yields them and records
 * each in a bit of seen. It then passes that mask to the LoginRequest constructor, which enforces
 * the required fields.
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

public final class LoginRequestSerializer implements GeneratedSerializer {
   public static final LoginRequestSerializer   INSTANCE;
   public static final PluginGeneratedSerialDescriptor descriptor;

   static {
      LoginRequestSerializer serializer = new LoginRequestSerializer();
      INSTANCE = serializer;
      PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("com.obnevio.yxarc.core.auth.LoginRequest", serializer, 6);
      desc.l("reqAuth", false);
      desc.l("identity", false);
      desc.l("password", false);
      desc.l("platform", false);
      desc.l("domain", false);
      desc.l("referralCode", true);
      descriptor = desc;
   }

   @Override
   public final void a(sa.r encoder, Object value) {
      LoginRequest request = (LoginRequest)value;
      PluginGeneratedSerialDescriptor desc = descriptor;
      sa.r output = encoder.a(desc);
      RequestAuthSerializer reqAuthSerializer = RequestAuthSerializer.INSTANCE;
      RequestAuth reqAuth = request.reqAuth;
      String referralCode = request.referralCode;
      // reqAuth goes out with RequestAuthSerializer, the same serializer the decoder uses for
      // index 0, so both directions agree on its form.
      output.p(desc, 0, reqAuthSerializer, reqAuth);
      output.t(desc, 1, request.identity);
      output.t(desc, 2, request.password);
      output.t(desc, 3, request.platform);
      output.t(desc, 4, request.domain);
      // the optional field is written only when it is set or defaults are encoded
      if (output.v(desc) || referralCode != null) {
         output.o(desc, 5, StringSerializer.a, referralCode);
      }

      output.u(desc);
   }

   @Override
   public final Object b(Decoder decoder) {
      PluginGeneratedSerialDescriptor desc = descriptor;
      CompositeDecoder input = decoder.e(desc);
      int seen = 0;
      RequestAuth reqAuth = null;
      String identity = null;
      String password = null;
      String platform = null;
      String domain = null;
      String referralCode = null;
      boolean reading = true;
      while (reading) {
         int index = input.a(desc);
         switch (index) {
            case -1:
               reading = false;
               continue;
            case 0:
               // The previous reqAuth value is passed along with the serializer. It is null on the
               // first read.
               reqAuth = (RequestAuth)input.j(desc, 0, RequestAuthSerializer.INSTANCE, reqAuth);
               seen |= 1;
               continue;
            case 1:
               identity = input.v(desc, 1);
               seen |= 2;
               continue;
            case 2:
               password = input.v(desc, 2);
               seen |= 4;
               continue;
            case 3:
               platform = input.v(desc, 3);
               seen |= 8;
               continue;
            case 4:
               domain = input.v(desc, 4);
               seen |= 0x10;
               continue;
            case 5:
               // Reading index 5 sets bit 0x20 even if the decoded value is null. The constructor
               // then keeps that value instead of defaulting it.
               referralCode = (String)input.u(desc, 5, StringSerializer.a, referralCode);
               seen |= 0x20;
               continue;
            default:
               // An unknown index reaches m2_2.f, and decoding returns null instead of a
               // LoginRequest.
               m2_2.f(index);
               return null;
         }
      }

      input.f(desc);
      return new LoginRequest(seen, reqAuth, identity, password, platform, domain, referralCode);
   }

   @Override
   public final KSerializer[] c() {
      StringSerializer stringSerializer = StringSerializer.a;
      // The six entries follow descriptor order. The last one, for referralCode, is built from the
      // String serializer instead of being the plain String serializer used for the four text
      // fields.
      KSerializer nullableString = i6.r1.h(stringSerializer);
      return new KSerializer[]{RequestAuthSerializer.INSTANCE, stringSerializer, stringSerializer, stringSerializer, stringSerializer, nullableString};
   }

   @Override
   public final SerialDescriptor d() {
      return (SerialDescriptor)descriptor;
   }
}
