/*
 * Immutable OTP login-or-register request bundling a RequestAuth block, a phone number, a code, a
 * platform, a version string and an optional referral code. Callers use the five-argument
 * constructor, which fixes version to "v2". The serializer uses the masked constructor, which
 * takes version from the decoded input and requires the first five fields. Equality and hashing
 * cover all six fields in declaration order.
 */
package auth;

@ma.e_2
public final class LoginOrRegisterWithOtpRequest {
   public static final LoginOrRegisterWithOtpRequestCompanion Companion = new LoginOrRegisterWithOtpRequestCompanion();
   public final RequestAuth reqAuth;
   public final String phoneNumber;
   public final String otp;
   public final String platform;
   public final String version;
   public final String referralCode;

   /**
    * Version is not a parameter here, so every object built this way carries "v2".
    */
   public LoginOrRegisterWithOtpRequest(RequestAuth reqAuth, String phoneNumber, String otp, String platform, String referralCode) {
      this.reqAuth = reqAuth;
      this.phoneNumber = phoneNumber;
      this.otp = otp;
      this.platform = platform;
      version = "v2";
      this.referralCode = referralCode;
   }

   // Used by the serializer; index has one bit set per decoded field.
   public LoginOrRegisterWithOtpRequest(int index, RequestAuth reqAuth, String phoneNumber, String otp, String platform, String version, String referralCode) {
      // 31 covers bits 1 through 16, the first five elements. For example, a mask of 47 (version
      // missing) gives 47 & 31 = 15, so construction fails.
      if (31 != (index & 31)) {
         qa.b1_2.j(index, 31, LoginOrRegisterWithOtpRequestSerializer.descriptor);
         // Reached only if the call above returns; throwing null then stops construction.
         throw null;
      } else {
         this.reqAuth = reqAuth;
         this.phoneNumber = phoneNumber;
         this.otp = otp;
         this.platform = platform;
         this.version = version;
         // Bit 32 marks referralCode, so a mask of exactly 31 leaves it null.
         if ((index & 32) == 0) {
            this.referralCode = null;
         } else {
            this.referralCode = referralCode;
         }
      }
   }

   public String toString() {
      StringBuilder builder = new StringBuilder("LoginOrRegisterWithOTPRequest(reqAuth=");
      builder.append(this.reqAuth);
      builder.append(", phoneNumber=");
      builder.append(this.phoneNumber);
      builder.append(", otp=");
      builder.append(this.otp);
      builder.append(", platform=");
      builder.append(this.platform);
      builder.append(", version=");
      // Version, the referral code and the closing bracket are passed to m.a.h, whose String
      // result is returned.
      return m.a.h(builder, this.version, ", referralCode=", this.referralCode, ")");
   }

   public int hashCode() {
      int reqAuthHash = this.reqAuth.hashCode();
      int phoneNumberHash = this.phoneNumber.hashCode();
      int otpHash = this.otp.hashCode();
      int platformHash = this.platform.hashCode();
      int versionHash = this.version.hashCode();
      String referralCode = this.referralCode;
      int referralCodeHash;
      if (referralCode == null) {
         referralCodeHash = 0;
      } else {
         referralCodeHash = referralCode.hashCode();
      }

      // Multiplier-31 chain in field order; a null referral code contributes 0 to the last term.
      return ((((reqAuthHash * 31 + phoneNumberHash) * 31 + otpHash) * 31 + platformHash) * 31 + versionHash) * 31 + referralCodeHash;
   }

   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof LoginOrRegisterWithOtpRequest)) {
         return false;
      } else {
         LoginOrRegisterWithOtpRequest other = (LoginOrRegisterWithOtpRequest)o;
         // Fields are compared in declaration order, and the first mismatch returns false.
         if (!t9.g_2.a(this.reqAuth, other.reqAuth)) {
            return false;
         } else if (!t9.g_2.a(this.phoneNumber, other.phoneNumber)) {
            return false;
         } else if (!t9.g_2.a(this.otp, other.otp)) {
            return false;
         } else if (!t9.g_2.a(this.platform, other.platform)) {
            return false;
         } else if (!t9.g_2.a(this.version, other.version)) {
            return false;
         } else if (!t9.g_2.a(this.referralCode, other.referralCode)) {
            return false;
         } else {
            return true;
         }
      }
   }
}
