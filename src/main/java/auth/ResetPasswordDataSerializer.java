/*
 * Converts ResetPasswordData to and from three required elements: a userName string, an int expire
 * and a sig string. Decoding gathers the values and a presence mask, then calls
 * ResetPasswordData's masked constructor. Encoding writes all three elements with no conditions.
 * Both instance and INSTANCE hold the one object made in the static block.
 */
package auth;

public final class ResetPasswordDataSerializer implements qa.d0_2 {
   public static final ResetPasswordDataSerializer instance;
   public static final ResetPasswordDataSerializer INSTANCE;
   public static final qa.d1_2 descriptor;

   @Override
   public ma.a[] c() {
      qa.o1 stringSerializer = qa.o1.a;
      // The order string, int, string mirrors element indices 0, 1 and 2.
      return new ma.a[]{stringSerializer, qa.k0_2.a, stringSerializer};
   }

   @Override
   public ResetPasswordData b(pa.b_2 decoder) {
      qa.d1_2 desc = descriptor;
      pa.a composite = decoder.e(desc);
      String userName = null;
      boolean more = true;
      // A full read sets bits 1, 2 and 4, giving 7.
      int mask = 0;
      int expire = 0;
      String sig = null;
      while (more) {
         int index = composite.a(desc);
         if (index != -1) {
            if (index != 0) {
               if (index != 1) {
                  if (index == 2) {
                     sig = composite.v(desc, 2);
                     mask |= 4;
                     continue;
                  }
                  // Any index above 2 ends decoding with null.
                  io.sentry.m2_2.f(index);
                  return null;
               }
               expire = composite.z(desc, 1);
               mask |= 2;
               continue;
            }
            userName = composite.v(desc, 0);
            mask |= 1;
            continue;
         }
         // every element has been read
         more = false;
      }

      composite.f(desc);
      // Arguments go mask, expire, userName, sig, so expire comes before userName even though its
      // element index is 1.
      return new ResetPasswordData(mask, expire, userName, sig);
   }

   @Override
   public oa.e_2 d() {
      return descriptor;
   }

   @Override
   public void a(sa.r encoder, Object value) {
      ResetPasswordData data = (ResetPasswordData)value;
      qa.d1_2 desc = descriptor;
      sa.r composite = encoder.a(desc);
      composite.t(desc, 0, data.userName);
      // The int writer takes the index first and the descriptor last.
      composite.l(1, data.expire, desc);
      composite.t(desc, 2, data.sig);
      composite.u(desc);
   }

   static {
      ResetPasswordDataSerializer serializer = new ResetPasswordDataSerializer();
      instance = serializer;
      INSTANCE = serializer;
      qa.d1_2 desc = new qa.d1_2("com.obnevio.yxarc.core.auth.ResetPasswordData", serializer, 3);
      desc.l("userName", false);
      desc.l("expire", false);
      // No element is flagged true, so every element is required.
      desc.l("sig", false);
      descriptor = desc;
   }
}
