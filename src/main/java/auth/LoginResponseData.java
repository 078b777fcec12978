package auth;

import kotlinx.serialization.Serializable;
import kotlin.jvm.internal.Intrinsics;

/**
 * The content of a LoginResponse, also kept as JSON under "login_data" in the auth storage. The
 * fields are those the Pigeon side carries for a login (app.auth.ReadinessResult) and keep the
 * element order of LoginOrRegisterWithOtpResponseData.
 */
@Serializable
public final class LoginResponseData {
   public static final LoginResponseDataCompanion Companion = new LoginResponseDataCompanion();
   public final String authToken;
   public final boolean twoFactorEnabled;
   public final String twoFactorHint;
   public final String hpts;
   public final String hsHash;
   public final String yxName;
   public final String loginKey;
   public final String loginSecret;

   /**
    * Bit 1 << n stands for element n. When a bit is clear the field keeps its default (null, or
    * false for twoFactorEnabled), even if a value was passed.
    */
   public LoginResponseData(int seen, String authToken, boolean twoFactorEnabled, String twoFactorHint, String hpts, String hsHash, String yxName, String loginKey, String loginSecret) {
      this.authToken = (seen & 1) == 0 ? null : authToken;
      this.twoFactorEnabled = (seen & 2) == 0 ? false : twoFactorEnabled;
      this.twoFactorHint = (seen & 4) == 0 ? null : twoFactorHint;
      this.hpts = (seen & 8) == 0 ? null : hpts;
      this.hsHash = (seen & 16) == 0 ? null : hsHash;
      this.yxName = (seen & 32) == 0 ? null : yxName;
      this.loginKey = (seen & 64) == 0 ? null : loginKey;
      this.loginSecret = (seen & 128) == 0 ? null : loginSecret;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LoginResponseData)) {
         return false;
      } else {
         LoginResponseData data = (LoginResponseData) other;
         return Intrinsics.areEqual(this.authToken, data.authToken) && this.twoFactorEnabled == data.twoFactorEnabled
               && Intrinsics.areEqual(this.twoFactorHint, data.twoFactorHint) && Intrinsics.areEqual(this.hpts, data.hpts)
               && Intrinsics.areEqual(this.hsHash, data.hsHash) && Intrinsics.areEqual(this.yxName, data.yxName)
               && Intrinsics.areEqual(this.loginKey, data.loginKey) && Intrinsics.areEqual(this.loginSecret, data.loginSecret);
      }
   }

   @Override
   public final int hashCode() {
      // A null field adds 0; each step multiplies by 31 before adding the next field.
      int result = this.authToken == null ? 0 : this.authToken.hashCode();
      result = result * 31 + Boolean.hashCode(this.twoFactorEnabled);
      result = result * 31 + (this.twoFactorHint == null ? 0 : this.twoFactorHint.hashCode());
      result = result * 31 + (this.hpts == null ? 0 : this.hpts.hashCode());
      result = result * 31 + (this.hsHash == null ? 0 : this.hsHash.hashCode());
      result = result * 31 + (this.yxName == null ? 0 : this.yxName.hashCode());
      result = result * 31 + (this.loginKey == null ? 0 : this.loginKey.hashCode());
      return result * 31 + (this.loginSecret == null ? 0 : this.loginSecret.hashCode());
   }

   @Override
   public final String toString() {
      return "LoginResponseData(authToken=" + this.authToken + ", twoFactorEnabled=" + this.twoFactorEnabled + ", twoFactorHint=" + this.twoFactorHint + ", hpts=" + this.hpts + ", hsHash=" + this.hsHash + ", yxName=" + this.yxName + ", loginKey=" + this.loginKey + ", loginSecret=" + this.loginSecret + ")";
   }
}
