/*
 * Holds a response made of an integer code, a message and optional CreateEmailUserResponseData.
 * The serializer, reached through Companion, builds it with the bitmask constructor. That
 * constructor throws when code or message is missing and leaves data null when data was absent.
 * equals, hashCode and toString compare, hash and print all three fields in the same order.
 */
package auth;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class CreateEmailUserResponse {
   public static final CreateEmailUserResponseCompanion Companion;
   public final CreateEmailUserResponseData data;
   public final int code;
   public final String message;

   static {
      Companion = new CreateEmailUserResponseCompanion();
   }

   // Used by the serializer; bits 1 and 2 of seen (code, message) are required.
   public CreateEmailUserResponse(int seen, int code, String message, CreateEmailUserResponseData data) {
      // Masking with 3 keeps only the two required bits. So seen 5 (binary 101) yields 1 and
      // throws, while seen 7 yields 3 and passes.
      if (3 != (seen & 3)) {
         PluginExceptionsKt.throwMissingFieldException(seen, 3, CreateEmailUserResponseSerializer.descriptor);
      }

      this.code = code;
      this.message = message;
      // Bit value 4 marks data as decoded. When that bit is clear the field is null, whatever
      // argument was passed.
      if ((seen & 4) == 0) {
         this.data = null;
      } else {
         this.data = data;
      }
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CreateEmailUserResponse)) {
         return false;
      } else {
         CreateEmailUserResponse response = (CreateEmailUserResponse)other;
         if (this.code != response.code) {
            return false;
         } else if (!Intrinsics.areEqual(this.message, response.message)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.data, response.data);
         }
      }
   }

   @Override
   public int hashCode() {
      int codeHash = Integer.hashCode(this.code);
      int messageHash = this.message.hashCode();
      int dataHash = 0;
      // Uses the usual 31-based fold over code, then message, then data, with an absent data
      // adding 0.
      int result = (codeHash * 31 + messageHash) * 31;
      CreateEmailUserResponseData data = this.data;
      if (data != null) {
         dataHash = data.hashCode();
      }

      return result + dataHash;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("CreateEmailUserResponse(code=");
      builder.append(this.code);
      builder.append(", message=");
      builder.append(this.message);
      builder.append(", data=");
      builder.append(this.data);
      builder.append(')');
      return builder.toString();
   }
}
