/*
 * Reads and writes CreateUserResponse as three indexed elements: an int code, a string message and
 * a nullable content. The static block builds the single instance and its three-element
 * descriptor, which decoding and encoding share with the response's masked constructor. Decoding
 * records each element it reads as one bit in a mask, and the constructor then checks that mask.
 */
package auth;

public final class CreateUserResponseSerializer implements qa.d0_2 {
   public static final CreateUserResponseSerializer instance;
   public static final qa.d1_2 descriptor;

   @Override
   public ma.a[] c() {
      // Only content is wrapped by i6.r1.h, since it is the one element that may be null. The
      // array order must match the descriptor's element indices 0, 1 and 2.
      ma.a nullableContent = i6.r1.h(CreateUserResponseDataSerializer.INSTANCE);
      return new ma.a[]{qa.k0_2.a, qa.o1.a, nullableContent};
   }

   @Override
   public CreateUserResponse b(pa.b_2 decoder) {
      qa.d1_2 desc = descriptor;
      pa.a composite = decoder.e(desc);
      String message = null;
      boolean more = true;
      // Bit 1 << index is set when element index is read, so a full read yields 7.
      int mask = 0;
      int code = 0;
      CreateUserResponseData content = null;
      while (more) {
         int index = composite.a(desc);
         if (index != -1) {
            if (index != 0) {
               if (index != 1) {
                  if (index == 2) {
                     content = (CreateUserResponseData)composite.u(desc, 2, CreateUserResponseDataSerializer.INSTANCE, content);
                     mask |= 4;
                     continue;
                  }
                  // Any index other than -1, 0, 1 or 2 ends decoding here with null.
                  io.sentry.m2_2.f(index);
                  return null;
               }
               message = composite.v(desc, 1);
               mask |= 2;
               continue;
            }
            code = composite.z(desc, 0);
            mask |= 1;
            continue;
         }
         // every element has been read
         more = false;
      }

      // Closes the composite read with the same descriptor that opened it at decoder.e.
      composite.f(desc);
      return new CreateUserResponse(mask, code, message, content);
   }

   @Override
   public oa.e_2 d() {
      return descriptor;
   }

   @Override
   public void a(sa.r encoder, Object value) {
      CreateUserResponse response = (CreateUserResponse)value;
      qa.d1_2 desc = descriptor;
      sa.r composite = encoder.a(desc);
      int code = response.code;
      CreateUserResponseData content = response.content;
      // The int writer takes the index first and the descriptor last, unlike the string writer
      // below.
      composite.l(0, code, desc);
      composite.t(desc, 1, response.message);
      // the optional content is written only when set or when defaults are encoded
      if (composite.v(desc) || content != null) {
         composite.o(desc, 2, CreateUserResponseDataSerializer.INSTANCE, content);
      }

      composite.u(desc);
   }
   
   static {
      CreateUserResponseSerializer serializer = new CreateUserResponseSerializer();
      instance = serializer;
      qa.d1_2 desc = new qa.d1_2("com.obnevio.yxarc.core.auth.CreateUserResponse", serializer, 3);
      desc.l("code", false);
      desc.l("message", false);
      // Only content is flagged true, matching the one element the constructor treats as optional.
      desc.l("content", true);
      descriptor = desc;
   }
}
