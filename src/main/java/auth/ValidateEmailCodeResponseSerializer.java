/*
 * Converts ValidateEmailCodeResponse to and from one required int element named code. Decoding
 * reads until the composite reports -1, recording whether code appeared in the mask that the
 * response's constructor checks. Encoding always writes code.
 */
package auth;

public final class ValidateEmailCodeResponseSerializer implements qa.d0_2 {
   public static final ValidateEmailCodeResponseSerializer instance;
   public static final qa.d1_2 descriptor;

   @Override
   public ma.a[] c() {
      return new ma.a[]{qa.k0_2.a};
   }

   @Override
   public ValidateEmailCodeResponse b(pa.b_2 decoder) {
      qa.d1_2 desc = descriptor;
      pa.a composite = decoder.e(desc);
      boolean more = true;
      int mask = 0;
      int code = 0;
      while (more) {
         int index = composite.a(desc);
         if (index != -1) {
            if (index == 0) {
               code = composite.z(desc, 0);
               // Plain assignment is enough with one element; a repeated code just sets the mask
               // to 1 again.
               mask = 1;
               continue;
            }
            // Any index other than 0 or -1 ends decoding with null.
            io.sentry.m2_2.f(index);
            return null;
         }
         // every element has been read
         more = false;
      }

      composite.f(desc);
      // If code never appeared, the mask stays 0 and the constructor's check rejects it.
      return new ValidateEmailCodeResponse(mask, code);
   }

   @Override
   public oa.e_2 d() {
      return descriptor;
   }

   @Override
   public void a(sa.r encoder, Object value) {
      ValidateEmailCodeResponse response = (ValidateEmailCodeResponse)value;
      qa.d1_2 desc = descriptor;
      sa.r composite = encoder.a(desc);
      composite.l(0, response.code, desc);
      composite.u(desc);
   }

   static {
      ValidateEmailCodeResponseSerializer serializer = new ValidateEmailCodeResponseSerializer();
      instance = serializer;
      qa.d1_2 desc = new qa.d1_2("com.obnevio.yxarc.core.auth.ValidateEmailCodeResponse", serializer, 1);
      desc.l("code", false);
      descriptor = desc;
   }
}
