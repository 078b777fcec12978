/*
 * Maps ExpungeUserResponse to and from a two-field structure: an int code at index 0 and a String
 * message at index 1, both required. One static instance and one descriptor are built in the
 * static block and reused. Encoding passes the fields out in index order. Decoding collects them
 * in whatever order they arrive, records each in a presence mask and hands the mask to the
 * ExpungeUserResponse constructor.
 */
package auth;

import io.sentry.m2_2;
import ma.KSerializer;
import oa.SerialDescriptor;
import pa.CompositeDecoder;
import pa.Decoder;
import qa.GeneratedSerializer;
import qa.IntSerializer;
import qa.PluginGeneratedSerialDescriptor;
import qa.StringSerializer;

public final class ExpungeUserResponseSerializer implements GeneratedSerializer {
   public static final ExpungeUserResponseSerializer   INSTANCE;
   public static final PluginGeneratedSerialDescriptor descriptor;

   static {
      ExpungeUserResponseSerializer serializer = new ExpungeUserResponseSerializer();
      INSTANCE = serializer;
      PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("com.obnevio.yxarc.core.auth.ExpungeUserResponse", serializer, 2);
      desc.l("code", false);
      desc.l("message", false);
      descriptor = desc;
   }

   @Override
   public final void a(sa.r encoder, Object value) {
      ExpungeUserResponse response = (ExpungeUserResponse)value;
      PluginGeneratedSerialDescriptor desc = descriptor;
      sa.r output = encoder.a(desc);
      output.l(0, response.code, desc);
      output.t(desc, 1, response.message);
      output.u(desc);
   }

   @Override
   public final Object b(Decoder decoder) {
      PluginGeneratedSerialDescriptor desc = descriptor;
      CompositeDecoder input = decoder.e(desc);
      String message = null;
      boolean reading = true;
      // Bit 1 records code and bit 2 records message, so a complete read ends with seen equal to
      // 3.
      int seen = 0;
      int code = 0;
      while (reading) {
         int index = input.a(desc);
         switch (index) {
            case -1:
               reading = false;
               continue;
            case 0:
               code = input.z(desc, 0);
               seen |= 1;
               continue;
            case 1:
               message = input.v(desc, 1);
               seen |= 2;
               continue;
            default:
               // An index other than -1, 0 or 1 is handed to m2_2.f, and no object is returned.
               m2_2.f(index);
               return null;
         }
      }

      input.f(desc);
      return new ExpungeUserResponse(seen, message, code);
   }

   @Override
   public final KSerializer[] c() {
      // The array order matches the descriptor indices: the int serializer for code, then the
      // String serializer for message.
      return new KSerializer[]{IntSerializer.a, StringSerializer.a};
   }

   @Override
   public final SerialDescriptor d() {
      return (SerialDescriptor)descriptor;
   }
}
