/*
 * Converts LoginOrRegisterWithOtpRequest to and from six indexed elements: a nested RequestAuth,
 * four strings and a nullable referral code. Decoding loops over the element indices the composite
 * reports, storing each value and setting bit 1 << index in a mask. It then hands the mask to the
 * request's masked constructor, which rejects input lacking any of the first five elements.
 * Encoding writes the five required elements in index order and adds the referral code only under
 * the condition noted below.
 */
package auth;

public final class LoginOrRegisterWithOtpRequestSerializer implements qa.d0_2 {
   public static final LoginOrRegisterWithOtpRequestSerializer instance;
   public static final qa.d1_2 descriptor;

   @Override
   public ma.a[] c() {
      qa.o1 stringSerializer = qa.o1.a;
      // Only the referral code's serializer is wrapped by i6.r1.h, matching the one nullable
      // element.
      return new ma.a[]{RequestAuthSerializer.instance, stringSerializer, stringSerializer, stringSerializer, stringSerializer, i6.r1.h(stringSerializer)};
   }

   @Override
   public LoginOrRegisterWithOtpRequest b(pa.b_2 decoder) {
      qa.d1_2 desc = descriptor;
      pa.a composite = decoder.e(desc);
      int mask = 0;
      RequestAuth reqAuth = null;
      String phoneNumber = null;
      String otp = null;
      String platform = null;
      String version = null;
      String referralCode = null;
      boolean more = true;
      while (more) {
         int index = composite.a(desc);
         switch (index) {
            case -1:
               // every element has been read
               more = false;
               break;
            case 0:
               // The nested RequestAuth is read through RequestAuthSerializer.instance, with the
               // value read so far passed back in.
               reqAuth = (RequestAuth)composite.j(desc, 0, RequestAuthSerializer.instance, reqAuth);
               mask |= 1;
               break;
            case 1:
               phoneNumber = composite.v(desc, 1);
               mask |= 2;
               break;
            case 2:
               otp = composite.v(desc, 2);
               mask |= 4;
               break;
            case 3:
               platform = composite.v(desc, 3);
               mask |= 8;
               break;
            case 4:
               version = composite.v(desc, 4);
               mask |= 16;
               break;
            case 5:
               // A decoded null still sets bit 32, and the constructor then keeps that null.
               referralCode = (String)composite.u(desc, 5, qa.o1.a, referralCode);
               mask |= 32;
               break;
            default:
               // Indices above 5 stop decoding and return null instead of a request.
               io.sentry.m2_2.f(index);
               return null;
         }
      }

      composite.f(desc);
      return new LoginOrRegisterWithOtpRequest(mask, reqAuth, phoneNumber, otp, platform, version, referralCode);
   }

   @Override
   public oa.e_2 d() {
      return descriptor;
   }

   @Override
   public void a(sa.r encoder, Object value) {
      LoginOrRegisterWithOtpRequest request = (LoginOrRegisterWithOtpRequest)value;
      qa.d1_2 desc = descriptor;
      sa.r composite = encoder.a(desc);
      RequestAuthSerializer authSerializer = RequestAuthSerializer.instance;
      RequestAuth reqAuth = request.reqAuth;
      String referralCode = request.referralCode;
      composite.p(desc, 0, authSerializer, reqAuth);
      composite.t(desc, 1, request.phoneNumber);
      composite.t(desc, 2, request.otp);
      composite.t(desc, 3, request.platform);
      // Version is written as stored, so requests built by the public constructor send "v2".
      composite.t(desc, 4, request.version);
      // the optional referral code is written only when set or when defaults are encoded
      if (composite.v(desc) || referralCode != null) {
         composite.o(desc, 5, qa.o1.a, referralCode);
      }

      composite.u(desc);
   }
   
   static {
      LoginOrRegisterWithOtpRequestSerializer serializer = new LoginOrRegisterWithOtpRequestSerializer();
      instance = serializer;
      qa.d1_2 desc = new qa.d1_2("com.obnevio.yxarc.core.auth.LoginOrRegisterWithOTPRequest", serializer, 6);
      desc.l("reqAuth", false);
      desc.l("phoneNumber", false);
      desc.l("otp", false);
      desc.l("platform", false);
      desc.l("version", false);
      // Only referralCode is optional, mirroring bit 32 as the sole bit the constructor does not
      // require.
      desc.l("referralCode", true);
      descriptor = desc;
   }
}
