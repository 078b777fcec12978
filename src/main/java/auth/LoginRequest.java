/*
 * Holds a login request: the signed RequestAuth, identity, password, platform, a domain and an
 * optional referral code, with field-wise equality, hashing and a string form. The caller
 * constructor always sets domain to "1". The mask constructor takes every field from decoded data.
 * It requires the first five fields and sets referralCode to null when its bit is absent.
 */
package auth;

import ma.Serializable;
import qa.PluginExceptionsKt;
import t9.Intrinsics;

@Serializable
public final class LoginRequest {
   public static final LoginRequestCompanion Companion = new LoginRequestCompanion();
   public final String domain;
   public final String identity;
   public final String password;
   public final String platform;
   public final String referralCode;
   public final RequestAuth reqAuth;

   public LoginRequest(int seen, RequestAuth reqAuth, String identity, String password, String platform, String domain, String referralCode) {
      // Bits 1, 2, 4, 8 and 16 cover reqAuth through domain, so the low five bits must all be set
      // (31). A mask of 31 gives a request with a null referralCode, while 63 keeps the decoded
      // one, and 15 fails construction.
      if (31 != (seen & 31)) {
         PluginExceptionsKt.j(seen, 31, LoginRequestSerializer.descriptor);
         throw null;
      }

      this.reqAuth = reqAuth;
      this.identity = identity;
      this.password = password;
      this.platform = platform;
      this.domain = domain;
      if ((seen & 32) == 0) {
         this.referralCode = null;
      } else {
         this.referralCode = referralCode;
      }

   }

   /**
    * There is no domain parameter, so every request built here carries domain "1". referralCode
    * may be null.
    */
   public LoginRequest(RequestAuth reqAuth, String identity, String password, String platform, String referralCode) {
      this.reqAuth = reqAuth;
      this.identity = identity;
      this.password = password;
      this.platform = platform;
      this.domain = "1";
      this.referralCode = referralCode;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LoginRequest)) {
         return false;
      } else {
         LoginRequest request = (LoginRequest)other;
         if (!Intrinsics.a(this.reqAuth, request.reqAuth)) {
            return false;
         } else if (!Intrinsics.a(this.identity, request.identity)) {
            return false;
         } else if (!Intrinsics.a(this.password, request.password)) {
            return false;
         } else if (!Intrinsics.a(this.platform, request.platform)) {
            return false;
         } else if (!Intrinsics.a(this.domain, request.domain)) {
            return false;
         } else {
            return Intrinsics.a(this.referralCode, request.referralCode);
         }
      }
   }

   @Override
   public final int hashCode() {
      int reqAuthHash = this.reqAuth.hashCode();
      int identityHash = this.identity.hashCode();
      int passwordHash = this.password.hashCode();
      int platformHash = this.platform.hashCode();
      int domainHash = this.domain.hashCode();
      String code = this.referralCode;
      int referralCodeHash;
      if (code == null) {
         referralCodeHash = 0;
      } else {
         referralCodeHash = code.hashCode();
      }

      // Fields are combined with the multiplier 31 in declaration order. Only referralCode may be
      // null, and it then contributes 0.
      return ((((reqAuthHash * 31 + identityHash) * 31 + passwordHash) * 31 + platformHash) * 31 + domainHash) * 31 + referralCodeHash;
   }

   @Override
   public final String toString() {
      StringBuilder builder = (new StringBuilder()).append("LoginRequest(reqAuth=").append(this.reqAuth).append(", identity=").append(this.identity).append(", password=").append(this.password).append(", platform=").append(this.platform).append(", domain=").append(this.domain).append(", referralCode=").append(this.referralCode).append(")");
      return builder.toString();
   }
}
