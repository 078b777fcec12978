/*
 * Holds two strings, email and code, as a serializable request value. Callers build it with the
 * two-argument constructor, while the serializer uses the bitmask one, which throws unless both
 * elements were decoded. Equality and hashing use email first, then code.
 */
package auth;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class ValidateEmailCodeForResetPasswordRequest {
   public static final ValidateEmailCodeForResetPasswordRequestCompanion Companion;
   public final String code;
   public final String email;

   static {
      Companion = new ValidateEmailCodeForResetPasswordRequestCompanion();
   }

   /**
    * Stores both values directly. Unlike the bitmask constructor, it runs no presence check.
    */
   public ValidateEmailCodeForResetPasswordRequest(String email, String code) {
      this.email = email;
      this.code = code;
   }

   // Used by the serializer; each bit of seen marks a decoded element, both are required.
   public ValidateEmailCodeForResetPasswordRequest(String email, int seen, String code) {
      if (3 != (seen & 3)) {
         PluginExceptionsKt.throwMissingFieldException(seen, 3, ValidateEmailCodeForResetPasswordRequestSerializer.descriptor);
      }

      this.email = email;
      this.code = code;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ValidateEmailCodeForResetPasswordRequest)) {
         return false;
      } else {
         ValidateEmailCodeForResetPasswordRequest request = (ValidateEmailCodeForResetPasswordRequest)other;
         if (!Intrinsics.areEqual(this.email, request.email)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.code, request.code);
         }
      }
   }

   @Override
   public int hashCode() {
      // Both fields are dereferenced here, so each must be non-null. The hash is 31 *
      // email.hashCode() + code.hashCode().
      return this.email.hashCode() * 31 + this.code.hashCode();
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("ValidateEmailCodeForResetPasswordRequest(email=");
      builder.append(this.email);
      builder.append(", code=");
      builder.append(this.code);
      builder.append(')');
      return builder.toString();
   }
}
