/*
 * Converts LoginOrRegisterWithOTPResponse to and from four indexed elements: a required response
 * code, optional login and registration failure statuses, and optional data. The first three
 * element serializers come from the response class's childSerializers array of Lazy values,
 * resolved through getValue() each time c(), b() or a() needs one. The data serializer is
 * referenced directly. Decoding collects values and a presence mask for the response's masked
 * constructor, while encoding always writes the code and writes each optional element only under
 * the stated condition. Both instance and INSTANCE point to the one object made in the static
 * block.
 */
package auth;

import kotlin.Lazy;

public final class LoginOrRegisterWithOtpResponseSerializer implements qa.d0_2 {
   public static final LoginOrRegisterWithOtpResponseSerializer instance;
   public static final LoginOrRegisterWithOtpResponseSerializer INSTANCE;
   public static final qa.d1_2 descriptor;

   @Override
   public ma.a[] c() {
      Lazy[] serializers = LoginOrRegisterWithOTPResponse.childSerializers;
      // Positions 1 to 3 are wrapped by i6.r1.h because those elements may be null; position 0,
      // the response code, is not wrapped.
      return new ma.a[]{(ma.a)serializers[0].getValue(), i6.r1.h((ma.a)serializers[1].getValue()), i6.r1.h((ma.a)serializers[2].getValue()), i6.r1.h(LoginOrRegisterWithOtpResponseDataSerializer.instance)};
   }

   @Override
   public LoginOrRegisterWithOTPResponse b(pa.b_2 decoder) {
      qa.d1_2 desc = descriptor;
      pa.a composite = decoder.e(desc);
      Lazy[] serializers = LoginOrRegisterWithOTPResponse.childSerializers;
      // The bits are 1 for the code, 2 for the login status, 4 for the registration status and 8
      // for data. For example, code plus data gives 9.
      int mask = 0;
      LoginOrRegisterWithOTPResponseCode responseCode = null;
      LoginStatus loginFailedStatus = null;
      RegistrationStatus registryFailedStatus = null;
      LoginOrRegisterWithOtpResponseData data = null;
      boolean more = true;
      while (more) {
         int index = composite.a(desc);
         if (index != -1) {
            if (index != 0) {
               if (index != 1) {
                  if (index != 2) {
                     if (index == 3) {
                        data = (LoginOrRegisterWithOtpResponseData)composite.u(desc, 3, LoginOrRegisterWithOtpResponseDataSerializer.instance, data);
                        mask |= 8;
                        continue;
                     }
                     // Any index above 3 ends decoding with null.
                     io.sentry.m2_2.f(index);
                     return null;
                  }
                  registryFailedStatus = (RegistrationStatus)composite.u(desc, 2, (ma.a)serializers[2].getValue(), registryFailedStatus);
                  mask |= 4;
                  continue;
               }
               loginFailedStatus = (LoginStatus)composite.u(desc, 1, (ma.a)serializers[1].getValue(), loginFailedStatus);
               mask |= 2;
               continue;
            }
            // The response code is read with composite.j and the three optional elements with
            // composite.u, the same split the other serializers use between required nested values
            // and nullable ones.
            responseCode = (LoginOrRegisterWithOTPResponseCode)composite.j(desc, 0, (ma.a)serializers[0].getValue(), responseCode);
            mask |= 1;
            continue;
         }
         // every element has been read
         more = false;
      }

      composite.f(desc);
      return new LoginOrRegisterWithOTPResponse(mask, responseCode, loginFailedStatus, registryFailedStatus, data);
   }

   @Override
   public oa.e_2 d() {
      return descriptor;
   }

   @Override
   public void a(sa.r encoder, Object value) {
      LoginOrRegisterWithOTPResponse response = (LoginOrRegisterWithOTPResponse)value;
      qa.d1_2 desc = descriptor;
      sa.r composite = encoder.a(desc);
      Lazy[] serializers = LoginOrRegisterWithOTPResponse.childSerializers;
      // Only the code serializer is resolved up front. The optional serializers are resolved
      // inside their guards, so each is looked up only when its element is written.
      ma.a codeSerializer = (ma.a)serializers[0].getValue();
      LoginOrRegisterWithOTPResponseCode responseCode = response.responseCode;
      LoginOrRegisterWithOtpResponseData data = response.data;
      RegistrationStatus registryFailedStatus = response.registryFailedStatus;
      LoginStatus loginFailedStatus = response.loginFailedStatus;
      // The response code is written unconditionally because it is the only required element.
      composite.p(desc, 0, codeSerializer, responseCode);
      // optional elements are written only when set or when defaults are encoded
      if (composite.v(desc) || loginFailedStatus != null) {
         composite.o(desc, 1, (ma.a)serializers[1].getValue(), loginFailedStatus);
      }

      if (composite.v(desc) || registryFailedStatus != null) {
         composite.o(desc, 2, (ma.a)serializers[2].getValue(), registryFailedStatus);
      }

      if (composite.v(desc) || data != null) {
         composite.o(desc, 3, LoginOrRegisterWithOtpResponseDataSerializer.instance, data);
      }

      composite.u(desc);
   }
   
   static {
      LoginOrRegisterWithOtpResponseSerializer serializer = new LoginOrRegisterWithOtpResponseSerializer();
      instance = serializer;
      INSTANCE = serializer;
      qa.d1_2 desc = new qa.d1_2("com.obnevio.yxarc.core.auth.LoginOrRegisterWithOTPResponse", serializer, 4);
      desc.l("responseCode", false);
      // The three true flags match the three elements that a() writes conditionally.
      desc.l("loginFailedStatus", true);
      desc.l("registryFailedStatus", true);
      desc.l("data", true);
      descriptor = desc;
   }
}
