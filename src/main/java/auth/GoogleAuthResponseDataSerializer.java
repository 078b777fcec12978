/*
 * Converts GoogleAuthResponseData to and from kotlinx.serialization formats. The descriptor fixes
 * five optional elements at indices 0 to 4: authToken, sessionId, userId, nickName and email.
 * Every other method keys on those indices. Decoding records each element found as one bit of a
 * mask and passes the mask with the values to the data class constructor. Encoding leaves out null
 * elements unless the format asks for defaults.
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
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class GoogleAuthResponseDataSerializer implements GeneratedSerializer<GoogleAuthResponseData> {
   public static final GoogleAuthResponseDataSerializer INSTANCE;
   public static final PluginGeneratedSerialDescriptor descriptor;

   static {
      GoogleAuthResponseDataSerializer serializer = new GoogleAuthResponseDataSerializer();
      INSTANCE = serializer;
      // The count 5 must equal the number of addElement calls. Every element is registered as
      // optional, so none is marked required here.
      descriptor = new PluginGeneratedSerialDescriptor("com.obnevio.yxarc.core.auth.GoogleAuthResponseData", serializer, 5);
      PluginGeneratedSerialDescriptor elements = descriptor;
      elements.addElement("authToken", true);
      elements.addElement("sessionId", true);
      elements.addElement("userId", true);
      elements.addElement("nickName", true);
      elements.addElement("email", true);
   }

   @Override
   public KSerializer<?>[] childSerializers() {
      StringSerializer stringSerializer = StringSerializer.INSTANCE;
      // Entries line up with the descriptor indices. userId uses the Long serializer, and every
      // entry is nullable.
      KSerializer<?> authTokenSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
      KSerializer<?> sessionIdSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
      KSerializer<?> userIdSerializer = BuiltinSerializersKt.getNullable(LongSerializer.INSTANCE);
      KSerializer<?> nickNameSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
      return new KSerializer<?>[]{authTokenSerializer, sessionIdSerializer, userIdSerializer, nickNameSerializer, BuiltinSerializersKt.getNullable(stringSerializer)};
   }

   @Override
   public SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public GoogleAuthResponseData deserialize(Decoder decoder) {
      PluginGeneratedSerialDescriptor descriptor = GoogleAuthResponseDataSerializer.descriptor;
      CompositeDecoder input = decoder.beginStructure(descriptor);
      // Bit values 1, 2, 4, 8 and 16 stand for indices 0 to 4. For example, input holding only
      // userId and email ends with seen = 20.
      int seen = 0;
      String authToken = null;
      String sessionId = null;
      Long userId = null;
      String nickName = null;
      String email = null;
      boolean reading = true;

      while(reading) {
         // Elements may arrive in any order. The loop stops at -1, the decoder's end marker, and
         // throws UnknownFieldException for any index other than 0 to 4.
         int index = input.decodeElementIndex(descriptor);
         if (index != -1) {
            if (index != 0) {
               if (index != 1) {
                  if (index != 2) {
                     if (index != 3) {
                        if (index != 4) {
                           throw new UnknownFieldException(index);
                        }

                        email = (String)input.decodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, email);
                        seen |= 16;
                     } else {
                        nickName = (String)input.decodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, nickName);
                        seen |= 8;
                     }
                  } else {
                     // Each branch passes the value read so far as the previous one, so a repeated
                     // key overwrites it.
                     userId = (Long)input.decodeNullableSerializableElement(descriptor, 2, LongSerializer.INSTANCE, userId);
                     seen |= 4;
                  }
               } else {
                  sessionId = (String)input.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, sessionId);
                  seen |= 2;
               }
            } else {
               authToken = (String)input.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, authToken);
               seen |= 1;
            }
         } else {
            reading = false;
         }
      }

      // endStructure runs before the object is built, pairing with the beginStructure call above.
      input.endStructure(descriptor);
      // The mask is handed on with the values. The constructor decides how absent elements are
      // treated.
      return new GoogleAuthResponseData(seen, authToken, sessionId, userId, nickName, email);
   }

   @Override
   public void serialize(Encoder encoder, GoogleAuthResponseData value) {
      // All five fields are read up front. The order in which elements are written below still
      // follows the descriptor indices, 0 to 4.
      String email = value.email;
      String nickName = value.nickName;
      Long userId = value.userId;
      String sessionId = value.sessionId;
      String authToken = value.authToken;
      PluginGeneratedSerialDescriptor descriptor = GoogleAuthResponseDataSerializer.descriptor;
      CompositeEncoder output = encoder.beginStructure(descriptor);
      // Each optional element is written when the format wants defaults or when its value is
      // non-null. With a format that skips defaults, a value holding only an email encodes that
      // one element.
      if (output.shouldEncodeElementDefault(descriptor, 0) || authToken != null) {
         output.encodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, authToken);
      }

      if (output.shouldEncodeElementDefault(descriptor, 1) || sessionId != null) {
         output.encodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, sessionId);
      }

      if (output.shouldEncodeElementDefault(descriptor, 2) || userId != null) {
         output.encodeNullableSerializableElement(descriptor, 2, LongSerializer.INSTANCE, userId);
      }

      if (output.shouldEncodeElementDefault(descriptor, 3) || nickName != null) {
         output.encodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, nickName);
      }

      if (output.shouldEncodeElementDefault(descriptor, 4) || email != null) {
         output.encodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, email);
      }

      output.endStructure(descriptor);
   }

   @Override
   public KSerializer<?>[] typeParametersSerializers() {
      return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
   }
}
