package auth;

/**
 * Serializer for SiaAuthRequest with nine elements, none of them declared optional.
 */
public final class SiaAuthRequestSerializer implements kotlinx.serialization.internal.GeneratedSerializer {
   public static final SiaAuthRequestSerializer instance;
   public static final kotlinx.serialization.internal.PluginGeneratedSerialDescriptor descriptor;

   @Override
   public kotlinx.serialization.KSerializer[] childSerializers() {
      kotlinx.serialization.internal.StringSerializer stringSerializer = kotlinx.serialization.internal.StringSerializer.INSTANCE;
      // Entry 7 differs from the string entries because element 7 is the boolean isEmailValid.
      // Entry i must stay aligned with element i.
      return new kotlinx.serialization.KSerializer[]{RequestAuthSerializer.instance, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, kotlinx.serialization.internal.BooleanSerializer.INSTANCE, stringSerializer};
   }

   @Override
   public SiaAuthRequest deserialize(kotlinx.serialization.encoding.Decoder decoder) {
      kotlinx.serialization.internal.PluginGeneratedSerialDescriptor desc = descriptor;
      kotlinx.serialization.encoding.CompositeDecoder composite = decoder.beginStructure(desc);
      // Bit 1 << i marks element i as read, so a complete input gives mask 511 (bits 0 to 8).
      int mask = 0;
      // isEmailValid starts false, so it stays false whenever element 7 is not read.
      boolean isEmailValid = false;
      RequestAuth reqAuth = null;
      String verificationCode = null;
      String channelId = null;
      String consumerKey = null;
      String uniqueId = null;
      String email = null;
      String nickname = null;
      String version = null;
      boolean more = true;
      while (more) {
         int index = composite.decodeElementIndex(desc);
         switch (index) {
            case -1:
               // every element has been read
               more = false;
               break;
            case 0:
               reqAuth = (RequestAuth)composite.decodeSerializableElement(desc, 0, RequestAuthSerializer.instance, reqAuth);
               mask |= 1;
               break;
            case 1:
               verificationCode = composite.decodeStringElement(desc, 1);
               mask |= 2;
               break;
            case 2:
               channelId = composite.decodeStringElement(desc, 2);
               mask |= 4;
               break;
            case 3:
               consumerKey = composite.decodeStringElement(desc, 3);
               mask |= 8;
               break;
            case 4:
               uniqueId = composite.decodeStringElement(desc, 4);
               mask |= 16;
               break;
            case 5:
               email = composite.decodeStringElement(desc, 5);
               mask |= 32;
               break;
            case 6:
               nickname = composite.decodeStringElement(desc, 6);
               mask |= 64;
               break;
            case 7:
               isEmailValid = composite.decodeBooleanElement(desc, 7);
               mask |= 128;
               break;
            case 8:
               version = composite.decodeStringElement(desc, 8);
               mask |= 256;
               break;
            // Any index beyond 8 never reaches the constructor.
            default:
               throw new kotlinx.serialization.UnknownFieldException(index);
         }
      }

      composite.endStructure(desc);
      // Arguments follow element order, with isEmailValid between nickname and version.
      return new SiaAuthRequest(mask, reqAuth, verificationCode, channelId, consumerKey, uniqueId, email, nickname, isEmailValid, version);
   }

   @Override
   public kotlinx.serialization.descriptors.SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public void serialize(kotlinx.serialization.encoding.Encoder encoder, Object value) {
      SiaAuthRequest request = (SiaAuthRequest)value;
      kotlinx.serialization.internal.PluginGeneratedSerialDescriptor desc = descriptor;
      kotlinx.serialization.encoding.CompositeEncoder composite = encoder.beginStructure(desc);
      // With no optional elements, every field is written on each call.
      composite.encodeSerializableElement(desc, 0, RequestAuthSerializer.instance, request.reqAuth);
      composite.encodeStringElement(desc, 1, request.verificationCode);
      composite.encodeStringElement(desc, 2, request.channelId);
      composite.encodeStringElement(desc, 3, request.consumerKey);
      composite.encodeStringElement(desc, 4, request.uniqueId);
      composite.encodeStringElement(desc, 5, request.email);
      composite.encodeStringElement(desc, 6, request.nickname);
      composite.encodeBooleanElement(desc, 7, request.isEmailValid);
      composite.encodeStringElement(desc, 8, request.version);
      composite.endStructure(desc);
   }
   
   static {
      SiaAuthRequestSerializer serializer = new SiaAuthRequestSerializer();
      instance = serializer;
      kotlinx.serialization.internal.PluginGeneratedSerialDescriptor desc = new kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("com.obnevio.yxarc.core.auth.SiaAuthRequest", serializer, 9);
      desc.addElement("reqAuth", false);
      desc.addElement("verificationCode", false);
      desc.addElement("channelId", false);
      desc.addElement("consumerKey", false);
      desc.addElement("uniqueId", false);
      desc.addElement("email", false);
      desc.addElement("nickname", false);
      desc.addElement("isEmailValid", false);
      desc.addElement("version", false);
      descriptor = desc;
   }
}
