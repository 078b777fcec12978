/*
 * Converts SendOneTimeCodeRequest to and from kotlinx.serialization formats. The descriptor sets
 * three elements: reqAuth at index 0, handled by RequestAuthSerializer; an optional nullable
 * sessionId at 1; and a phoneNumber string at 2. Both reqAuth and phoneNumber are marked required.
 * Decoding builds a bitmask of the elements read and passes it with the values to the
 * SendOneTimeCodeRequest constructor. Encoding writes reqAuth and phoneNumber every time, and
 * sessionId only when non-null or when defaults are encoded.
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
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class SendOneTimeCodeRequestSerializer implements GeneratedSerializer<SendOneTimeCodeRequest>, ma.a<SendOneTimeCodeRequest> {
   public static final SendOneTimeCodeRequestSerializer INSTANCE;
   /**
    * INSTANCE and instance both point at the one object built below, so either name reaches the
    * same serializer.
    */
   public static final SendOneTimeCodeRequestSerializer instance;

   public static final PluginGeneratedSerialDescriptor descriptor;

   static {
      SendOneTimeCodeRequestSerializer serializer = new SendOneTimeCodeRequestSerializer();
      INSTANCE = serializer;
      instance = serializer;
      // The count 3 must equal the addElement calls. The false flags mark reqAuth and phoneNumber
      // as required.
      descriptor = new PluginGeneratedSerialDescriptor("com.obnevio.yxarc.core.auth.SendOneTimeCodeRequest", serializer, 3);
      PluginGeneratedSerialDescriptor elements = descriptor;
      elements.addElement("reqAuth", false);
      elements.addElement("sessionId", true);
      elements.addElement("phoneNumber", false);
   }

   @Override
   public KSerializer<?>[] childSerializers() {
      StringSerializer stringSerializer = StringSerializer.INSTANCE;
      KSerializer<?> sessionIdSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
      // The order follows the descriptor indices: RequestAuthSerializer, then nullable String,
      // then plain String.
      return new KSerializer<?>[]{RequestAuthSerializer.INSTANCE, sessionIdSerializer, stringSerializer};
   }

   @Override
   public SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public SendOneTimeCodeRequest deserialize(Decoder decoder) {
      PluginGeneratedSerialDescriptor descriptor = SendOneTimeCodeRequestSerializer.descriptor;
      CompositeDecoder input = decoder.beginStructure(descriptor);
      RequestAuth reqAuth = null;
      boolean reading = true;
      int seen = 0;
      String sessionId = null;
      String phoneNumber = null;

      while(reading) {
         // -1 ends reading. Any index other than 0 to 2 throws UnknownFieldException.
         int index = input.decodeElementIndex(descriptor);
         if (index != -1) {
            if (index != 0) {
               if (index != 1) {
                  if (index != 2) {
                     throw new UnknownFieldException(index);
                  }

                  // Bit value 4 records phoneNumber. For example, input with only reqAuth and
                  // phoneNumber yields seen = 5.
                  phoneNumber = input.decodeStringElement(descriptor, 2);
                  seen |= 4;
               } else {
                  sessionId = (String)input.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, sessionId);
                  seen |= 2;
               }
            } else {
               // The reqAuth read so far is handed to the decoder as the previous value, so a
               // repeated key is decoded again over it.
               reqAuth = (RequestAuth)input.decodeSerializableElement(descriptor, 0, RequestAuthSerializer.INSTANCE, reqAuth);
               seen |= 1;
            }
         } else {
            reading = false;
         }
      }

      input.endStructure(descriptor);
      // The mask is passed on unchanged. How missing required elements are reported is left to
      // that constructor.
      return new SendOneTimeCodeRequest(seen, reqAuth, sessionId, phoneNumber);
   }

   @Override
   public void serialize(Encoder encoder, SendOneTimeCodeRequest value) {
      PluginGeneratedSerialDescriptor descriptor = SendOneTimeCodeRequestSerializer.descriptor;
      CompositeEncoder output = encoder.beginStructure(descriptor);
      RequestAuth reqAuth = value.reqAuth;
      String sessionId = value.sessionId;
      // reqAuth is written first, then the optional sessionId, then phoneNumber, which keeps the
      // index order.
      output.encodeSerializableElement(descriptor, 0, RequestAuthSerializer.INSTANCE, reqAuth);
      if (output.shouldEncodeElementDefault(descriptor, 1) || sessionId != null) {
         output.encodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, sessionId);
      }

      output.encodeStringElement(descriptor, 2, value.phoneNumber);
      output.endStructure(descriptor);
   }

   @Override
   public KSerializer<?>[] typeParametersSerializers() {
      return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
   }
}
