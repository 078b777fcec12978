package auth;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Serializer for WechatAuthRequest. All three elements are required: a nested reqAuth,
 * verificationCode and channelId.
 */
public final class WechatAuthRequestSerializer implements GeneratedSerializer {
   public static final WechatAuthRequestSerializer   INSTANCE;
   public static final PluginGeneratedSerialDescriptor descriptor;

   static {
      WechatAuthRequestSerializer serializer = new WechatAuthRequestSerializer();
      INSTANCE = serializer;
      // The element count of 3 and the order of the l calls fix the indexes used in a, b and c.
      PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("com.obnevio.yxarc.core.auth.WechatAuthRequest", serializer, 3);
      desc.addElement("reqAuth", false);
      desc.addElement("verificationCode", false);
      desc.addElement("channelId", false);
      descriptor = desc;
   }

   @Override
   public final void serialize(kotlinx.serialization.encoding.Encoder encoder, Object value) {
      WechatAuthRequest request = (WechatAuthRequest)value;
      PluginGeneratedSerialDescriptor desc = descriptor;
      kotlinx.serialization.encoding.CompositeEncoder output = encoder.beginStructure(desc);
      // Nothing is optional, so every element is written unconditionally, in index order.
      output.encodeSerializableElement(desc, 0, RequestAuthSerializer.instance, request.reqAuth);
      output.encodeStringElement(desc, 1, request.verificationCode);
      output.encodeStringElement(desc, 2, request.channelId);
      output.endStructure(desc);
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      PluginGeneratedSerialDescriptor desc = descriptor;
      CompositeDecoder input = decoder.beginStructure(desc);
      RequestAuth reqAuth = null;
      boolean reading = true;
      // Bit 1 marks reqAuth, bit 2 marks verificationCode and bit 4 marks channelId, so a complete
      // payload gives 7.
      int seen = 0;
      String verificationCode = null;
      String channelId = null;
      while (reading) {
         int index = input.decodeElementIndex(desc);
         switch (index) {
            case -1:
               reading = false;
               continue;
            case 0:
               reqAuth = (RequestAuth)input.decodeSerializableElement(desc, 0, RequestAuthSerializer.instance, reqAuth);
               seen |= 1;
               continue;
            case 1:
               verificationCode = input.decodeStringElement(desc, 1);
               seen |= 2;
               continue;
            case 2:
               channelId = input.decodeStringElement(desc, 2);
               seen |= 4;
               continue;
            default:
               // An index outside 0 to 2 stops decoding, and no request is built.
               throw new kotlinx.serialization.UnknownFieldException(index);
         }
      }

      input.endStructure(desc);
      return new WechatAuthRequest(seen, reqAuth, verificationCode, channelId);
   }

   @Override
   public final KSerializer[] childSerializers() {
      return new KSerializer[]{RequestAuthSerializer.instance, StringSerializer.INSTANCE, StringSerializer.INSTANCE};
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return (SerialDescriptor)descriptor;
   }
}
