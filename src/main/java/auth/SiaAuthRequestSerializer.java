/*
 * Converts SiaAuthRequest to and from nine required elements: a nested RequestAuth, six strings, a
 * boolean email-validity flag and a version string. Decoding walks the element indices the
 * composite reports, storing each value and setting bit 1 << index. It then passes the mask and
 * all values to SiaAuthRequest's masked constructor. Encoding writes all nine elements
 * unconditionally in index order, and the static block creates the singleton and the nine-element
 * descriptor used in both directions.
 */
package auth;

public final class SiaAuthRequestSerializer implements qa.d0_2 {
   public static final SiaAuthRequestSerializer instance;
   public static final qa.d1_2 descriptor;

   @Override
   public ma.a[] c() {
      qa.o1 stringSerializer = qa.o1.a;
      // Position 7 holds qa.f_2.a for the boolean element. Every other position after 0 holds the
      // string serializer.
      return new ma.a[]{RequestAuthSerializer.instance, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, qa.f_2.a, stringSerializer};
   }

   @Override
   public SiaAuthRequest b(pa.b_2 decoder) {
      qa.d1_2 desc = descriptor;
      pa.a composite = decoder.e(desc);
      // With all nine elements read, the mask is 511 (bits 1 through 256).
      int mask = 0;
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
         int index = composite.a(desc);
         switch (index) {
            case -1:
               // every element has been read
               more = false;
               break;
            case 0:
               // The previously read RequestAuth is passed back in along with its serializer.
               reqAuth = (RequestAuth)composite.j(desc, 0, RequestAuthSerializer.instance, reqAuth);
               mask |= 1;
               break;
            case 1:
               verificationCode = composite.v(desc, 1);
               mask |= 2;
               break;
            case 2:
               channelId = composite.v(desc, 2);
               mask |= 4;
               break;
            case 3:
               consumerKey = composite.v(desc, 3);
               mask |= 8;
               break;
            case 4:
               uniqueId = composite.v(desc, 4);
               mask |= 16;
               break;
            case 5:
               email = composite.v(desc, 5);
               mask |= 32;
               break;
            case 6:
               nickname = composite.v(desc, 6);
               mask |= 64;
               break;
            case 7:
               isEmailValid = composite.s(desc, 7);
               mask |= 128;
               break;
            case 8:
               version = composite.v(desc, 8);
               mask |= 256;
               break;
            default:
               // Any index above 8 ends decoding with null.
               io.sentry.m2_2.f(index);
               return null;
         }
      }

      composite.f(desc);
      // Arguments follow element order, with the mask first.
      return new SiaAuthRequest(mask, reqAuth, verificationCode, channelId, consumerKey, uniqueId, email, nickname, isEmailValid, version);
   }

   @Override
   public oa.e_2 d() {
      return descriptor;
   }

   @Override
   public void a(sa.r encoder, Object value) {
      SiaAuthRequest request = (SiaAuthRequest)value;
      qa.d1_2 desc = descriptor;
      sa.r composite = encoder.a(desc);
      composite.p(desc, 0, RequestAuthSerializer.instance, request.reqAuth);
      composite.t(desc, 1, request.verificationCode);
      composite.t(desc, 2, request.channelId);
      composite.t(desc, 3, request.consumerKey);
      composite.t(desc, 4, request.uniqueId);
      composite.t(desc, 5, request.email);
      composite.t(desc, 6, request.nickname);
      // The boolean flag uses its own writer, composite.c, matching composite.s on the read side.
      composite.c(desc, 7, request.isEmailValid);
      composite.t(desc, 8, request.version);
      composite.u(desc);
   }
   
   static {
      SiaAuthRequestSerializer serializer = new SiaAuthRequestSerializer();
      instance = serializer;
      qa.d1_2 desc = new qa.d1_2("com.obnevio.yxarc.core.auth.SiaAuthRequest", serializer, 9);
      desc.l("reqAuth", false);
      desc.l("verificationCode", false);
      desc.l("channelId", false);
      desc.l("consumerKey", false);
      desc.l("uniqueId", false);
      desc.l("email", false);
      desc.l("nickname", false);
      desc.l("isEmailValid", false);
      // Every flag is false, so the descriptor lists no optional elements.
      desc.l("version", false);
      descriptor = desc;
   }
}
