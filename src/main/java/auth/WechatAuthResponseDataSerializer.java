/*
 * Converts WechatAuthResponseData to and from kotlinx.serialization formats, using four optional
 * nullable elements: three strings and an Integer userId at index 2. deserialize reads the
 * elements into locals, setting bit 1 << index for each one, and passes the mask to the data class
 * constructor. serialize drives all four elements through parallel arrays of values and
 * serializers. The index order must match across the descriptor, childSerializers, the switch, the
 * arrays in serialize and the constructor's arguments.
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

/** Serializer for WechatAuthResponseData: four optional nullable elements. */
public final class WechatAuthResponseDataSerializer implements GeneratedSerializer<WechatAuthResponseData>, ma.a<WechatAuthResponseData> {
   public static final WechatAuthResponseDataSerializer INSTANCE = new WechatAuthResponseDataSerializer();
   /**
    * instance is the same object as INSTANCE under a second name; it must stay declared after
    * INSTANCE, or it would be copied while INSTANCE is still null.
    */
   public static final WechatAuthResponseDataSerializer instance = INSTANCE;
   public static final PluginGeneratedSerialDescriptor descriptor;

   static {
      // All four elements are optional, so any subset of keys decodes.
      descriptor = new PluginGeneratedSerialDescriptor("com.obnevio.yxarc.core.auth.WechatAuthResponseData", INSTANCE, 4);
      descriptor.addElement("authToken", true);
      descriptor.addElement("sessionId", true);
      descriptor.addElement("userId", true);
      descriptor.addElement("nickName", true);
   }

   @Override
   public KSerializer<?>[] childSerializers() {
      KSerializer<?> string = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
      // userId, at index 2, uses a nullable Int serializer, and the other three elements share one
      // nullable string serializer.
      return new KSerializer<?>[]{string, string, BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE), string};
   }

   @Override
   public SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public WechatAuthResponseData deserialize(Decoder decoder) {
      CompositeDecoder input = decoder.beginStructure(descriptor);
      int seen = 0;
      String authToken = null;
      String sessionId = null;
      Integer userId = null;
      String nickName = null;
      for (int index = input.decodeElementIndex(descriptor); index != -1; index = input.decodeElementIndex(descriptor)) {
         switch (index) {
            case 0:
               authToken = (String)input.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, authToken);
               break;
            case 1:
               sessionId = (String)input.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, sessionId);
               break;
            case 2:
               // userId is boxed as an Integer so that an absent or null id stays null instead of
               // becoming 0.
               userId = (Integer)input.decodeNullableSerializableElement(descriptor, 2, IntSerializer.INSTANCE, userId);
               break;
            case 3:
               nickName = (String)input.decodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, nickName);
               break;
            default:
               throw new UnknownFieldException(index);
         }
         // This line runs only after a known index, since the default branch throws; reading
         // authToken and userId gives seen = 1 | 4 = 5.
         seen |= 1 << index;
      }
      input.endStructure(descriptor);
      return new WechatAuthResponseData(seen, authToken, sessionId, userId, nickName);
   }

   @Override
   public void serialize(Encoder encoder, WechatAuthResponseData value) {
      CompositeEncoder output = encoder.beginStructure(descriptor);
      // values and serializers must keep the same index order as the descriptor, because the loop
      // pairs them by position.
      Object[] values = {value.authToken, value.sessionId, value.userId, value.nickName};
      KSerializer<?>[] serializers = {StringSerializer.INSTANCE, StringSerializer.INSTANCE, IntSerializer.INSTANCE, StringSerializer.INSTANCE};
      for (int i = 0; i < values.length; i++) {
         // A null element is written only when the format asks for defaults, while a non-null one
         // is always written.
         if (output.shouldEncodeElementDefault(descriptor, i) || values[i] != null) {
            output.encodeNullableSerializableElement(descriptor, i, (KSerializer<Object>)serializers[i], values[i]);
         }
      }
      output.endStructure(descriptor);
   }
}
