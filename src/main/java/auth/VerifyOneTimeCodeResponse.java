/*
 * Holds the result of checking a one-time code: an int code and a message, with value equality,
 * hashing and a string form. Its constructor takes a presence mask and requires both fields.
 */
package auth;

import ma.Serializable;
import qa.PluginExceptionsKt;
import t9.Intrinsics;

@Serializable
public final class VerifyOneTimeCodeResponse {
   public static final VerifyOneTimeCodeResponseCompanion Companion = new VerifyOneTimeCodeResponseCompanion();
   public final int code;
   public final String message;

   public VerifyOneTimeCodeResponse(int seen, String message, int code) {
      // Both bits 1 and 2 must be present (value 3). A mask of 1, which lacks the message, is
      // handed to PluginExceptionsKt.j, and no object is produced.
      if (3 != (seen & 3)) {
         PluginExceptionsKt.j(seen, 3, VerifyOneTimeCodeResponseSerializer.descriptor);
         throw null;
      }

      this.code = code;
      this.message = message;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof VerifyOneTimeCodeResponse)) {
         return false;
      } else {
         VerifyOneTimeCodeResponse response = (VerifyOneTimeCodeResponse)other;
         if (this.code != response.code) {
            return false;
         } else {
            return Intrinsics.a(this.message, response.message);
         }
      }
   }

   @Override
   public final int hashCode() {
      // message must be non-null, since its hashCode is called directly.
      return Integer.hashCode(this.code) * 31 + this.message.hashCode();
   }

   @Override
   public final String toString() {
      StringBuilder builder = (new StringBuilder()).append("VerifyOneTimeCodeResponse(code=").append(this.code).append(", message=").append(this.message).append(")");
      return builder.toString();
   }
}
