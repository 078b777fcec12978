/*
 * Holds a response with a required integer code and optional ResetPasswordData.
 * ValidateEmailCodeForResetPasswordResponseSerializer builds it through the bitmask constructor.
 * That constructor throws when code is missing and sets data to null when it was not decoded.
 * equals, hashCode and toString use code and then data.
 */
package auth;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class ValidateEmailCodeForResetPasswordResponse {
   public static final ValidateEmailCodeForResetPasswordResponseCompanion Companion;
   public final int code;
   public final ResetPasswordData data;

   static {
      Companion = new ValidateEmailCodeForResetPasswordResponseCompanion();
   }

   // Used by the serializer; bit 1 of seen (code) is required.
   public ValidateEmailCodeForResetPasswordResponse(int seen, int code, ResetPasswordData data) {
      // Only bit value 1 is required. Seen 2 (data alone) throws, while seen 1 passes and leaves
      // data null.
      if (1 != (seen & 1)) {
         PluginExceptionsKt.throwMissingFieldException(seen, 1, ValidateEmailCodeForResetPasswordResponseSerializer.descriptor);
      }

      this.code = code;
      if ((seen & 2) == 0) {
         this.data = null;
      } else {
         this.data = data;
      }
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ValidateEmailCodeForResetPasswordResponse)) {
         return false;
      } else {
         ValidateEmailCodeForResetPasswordResponse response = (ValidateEmailCodeForResetPasswordResponse)other;
         if (this.code != response.code) {
            return false;
         } else {
            return Intrinsics.areEqual(this.data, response.data);
         }
      }
   }

   @Override
   public int hashCode() {
      int result = Integer.hashCode(this.code) * 31;
      ResetPasswordData data = this.data;
      // Example: code 3 with null data hashes to 3 * 31 + 0 = 93.
      return result + (data == null ? 0 : data.hashCode());
   }

   @Override
   public String toString() {
      return "ValidateEmailCodeForResetPasswordResponse(code=" + this.code + ", data=" + this.data + ")";
   }
}
