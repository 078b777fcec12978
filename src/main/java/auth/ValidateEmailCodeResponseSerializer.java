package auth;

/**
 * Serializer for ValidateEmailCodeResponse, whose only element is the int code.
 */
public final class ValidateEmailCodeResponseSerializer implements kotlinx.serialization.internal.GeneratedSerializer {
   public static final ValidateEmailCodeResponseSerializer instance;
   public static final kotlinx.serialization.internal.PluginGeneratedSerialDescriptor descriptor;

   @Override
   public kotlinx.serialization.KSerializer[] childSerializers() {
      return new kotlinx.serialization.KSerializer[]{kotlinx.serialization.internal.IntSerializer.INSTANCE};
   }

   @Override
   public ValidateEmailCodeResponse deserialize(kotlinx.serialization.encoding.Decoder decoder) {
      kotlinx.serialization.internal.PluginGeneratedSerialDescriptor desc = descriptor;
      kotlinx.serialization.encoding.CompositeDecoder composite = decoder.beginStructure(desc);
      boolean more = true;
      int mask = 0;
      // If element 0 is never read, code stays 0 but so does the mask, and the constructor rejects
      // it.
      int code = 0;
      while (more) {
         int index = composite.decodeElementIndex(desc);
         if (index != -1) {
            if (index == 0) {
               code = composite.decodeIntElement(desc, 0);
               // Plain assignment is enough because bit 1 is the only bit this decoder sets.
               mask = 1;
               continue;
            }
            throw new kotlinx.serialization.UnknownFieldException(index);
         }
         // every element has been read
         more = false;
      }

      composite.endStructure(desc);
      return new ValidateEmailCodeResponse(mask, code);
   }

   @Override
   public kotlinx.serialization.descriptors.SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public void serialize(kotlinx.serialization.encoding.Encoder encoder, Object value) {
      ValidateEmailCodeResponse response = (ValidateEmailCodeResponse)value;
      kotlinx.serialization.internal.PluginGeneratedSerialDescriptor desc = descriptor;
      kotlinx.serialization.encoding.CompositeEncoder composite = encoder.beginStructure(desc);
      composite.encodeIntElement(desc, 0, response.code);
      composite.endStructure(desc);
   }

   static {
      ValidateEmailCodeResponseSerializer serializer = new ValidateEmailCodeResponseSerializer();
      instance = serializer;
      kotlinx.serialization.internal.PluginGeneratedSerialDescriptor desc = new kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("com.obnevio.yxarc.core.auth.ValidateEmailCodeResponse", serializer, 1);
      desc.addElement("code", false);
      descriptor = desc;
   }
}
