/*
 * Converts WechatAuthRequest to and from three required fields. reqAuth sits at index 0 and is
 * handled by RequestAuthSerializer, and the String fields verificationCode and channelId sit at
 * indices 1 and 2. One static instance and descriptor are set up in the static block. Encoding
 * passes the fields out in index order. Decoding collects them in any order, marks each in a
 * bitmask and hands the mask to the WechatAuthRequest constructor.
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

public final class WechatAuthRequestSerializer implements GeneratedSerializer {
   public static final WechatAuthRequestSerializer   INSTANCE;
   public static final PluginGeneratedSerialDescriptor descriptor;

   static {
      WechatAuthRequestSerializer serializer = new WechatAuthRequestSerializer();
      INSTANCE = serializer;
      PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("com.obnevio.yxarc.core.auth.WechatAuthRequest", serializer, 3);
      desc.l("reqAuth", false);
      desc.l("verificationCode", false);
      desc.l("channelId", false);
      descriptor = desc;
   }

   @Override
   public final void a(sa.r encoder, Object value) {
      WechatAuthRequest request = (WechatAuthRequest)value;
      PluginGeneratedSerialDescriptor desc = descriptor;
      sa.r output = encoder.a(desc);
      output.p(desc, 0, RequestAuthSerializer.INSTANCE, request.reqAuth);
      output.t(desc, 1, request.verificationCode);
      output.t(desc, 2, request.channelId);
      output.u(desc);
   }

   @Override
   public final Object b(Decoder decoder) {
      PluginGeneratedSerialDescriptor desc = descriptor;
      CompositeDecoder input = decoder.e(desc);
      RequestAuth reqAuth = null;
      boolean reading = true;
      // Bits 1, 2 and 4 stand for reqAuth, verificationCode and channelId, so a complete read
      // leaves seen at 7.
      int seen = 0;
      String verificationCode = null;
      String channelId = null;
      while (reading) {
         int index = input.a(desc);
         switch (index) {
            case -1:
               reading = false;
               continue;
            case 0:
               // The previous reqAuth is passed back with the serializer. It is null on the first
               // read.
               reqAuth = (RequestAuth)input.j(desc, 0, RequestAuthSerializer.INSTANCE, reqAuth);
               seen |= 1;
               continue;
            case 1:
               verificationCode = input.v(desc, 1);
               seen |= 2;
               continue;
            case 2:
               channelId = input.v(desc, 2);
               seen |= 4;
               continue;
            default:
               // Unknown indices go to m2_2.f, and decoding returns null.
               m2_2.f(index);
               return null;
         }
      }

      input.f(desc);
      return new WechatAuthRequest(seen, reqAuth, verificationCode, channelId);
   }

   @Override
   public final KSerializer[] c() {
      // The entry order must match the descriptor indices: RequestAuth first, then the two String
      // fields.
      return new KSerializer[]{RequestAuthSerializer.INSTANCE, StringSerializer.a, StringSerializer.a};
   }

   @Override
   public final SerialDescriptor d() {
      return (SerialDescriptor)descriptor;
   }
}
