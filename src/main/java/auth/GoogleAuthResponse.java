/*
 * Holds a response made of an integer code, a message and optional GoogleAuthResponseData content.
 * Its serializer, reached through Companion, calls the bitmask constructor. That constructor
 * throws if code or message is missing and sets content to null when it was not in the input.
 * equals, hashCode and toString cover all three fields in one order.
 */
package auth;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class GoogleAuthResponse {
   public static final GoogleAuthResponseCompanion Companion;
   public final GoogleAuthResponseData content;
   public final int code;
   public final String message;

   static {
      Companion = new GoogleAuthResponseCompanion();
   }

   // Used by the serializer; bits 1 and 2 of seen (code, message) are required.
   public GoogleAuthResponse(int seen, int code, String message, GoogleAuthResponseData content) {
      // Masking with 3 isolates the two required bits. Seen 4 (content only) gives 0 and throws.
      if (3 != (seen & 3)) {
         PluginExceptionsKt.throwMissingFieldException(seen, 3, GoogleAuthResponseSerializer.descriptor);
      }

      this.code = code;
      this.message = message;
      // Bit value 4 marks content as decoded. When it is clear, the passed argument is ignored.
      if ((seen & 4) == 0) {
         this.content = null;
      } else {
         this.content = content;
      }
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof GoogleAuthResponse)) {
         return false;
      } else {
         GoogleAuthResponse response = (GoogleAuthResponse)other;
         if (this.code != response.code) {
            return false;
         } else if (!Intrinsics.areEqual(this.message, response.message)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.content, response.content);
         }
      }
   }

   @Override
   public int hashCode() {
      int codeHash = Integer.hashCode(this.code);
      int messageHash = this.message.hashCode();
      int contentHash = 0;
      // Example: with null content the result is (codeHash * 31 + messageHash) * 31 + 0.
      int result = (codeHash * 31 + messageHash) * 31;
      GoogleAuthResponseData content = this.content;
      if (content != null) {
         contentHash = content.hashCode();
      }

      return result + contentHash;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("GoogleAuthResponse(code=");
      builder.append(this.code);
      builder.append(", message=");
      builder.append(this.message);
      builder.append(", content=");
      builder.append(this.content);
      builder.append(')');
      return builder.toString();
   }
}
