/*
 * Holds a response with a required integer code and message plus two optional strings, extra and
 * payload. SendOneTimeCodeForBoundResponseSerializer fills it through the bitmask constructor.
 * That constructor throws on a missing code or message and nulls any optional field whose bit is
 * clear. equals and hashCode use all four fields in the order code, message, extra, payload.
 */
package auth;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class SendOneTimeCodeForBoundResponse {
   public static final SendOneTimeCodeForBoundResponseCompanion Companion;
   public final int code;
   public final String extra;
   public final String message;
   public final String payload;

   static {
      Companion = new SendOneTimeCodeForBoundResponseCompanion();
   }

   // Used by the serializer; bits 1 and 2 of seen (code, message) are required.
   public SendOneTimeCodeForBoundResponse(int seen, String message, int code, String extra, String payload) {
      if (3 != (seen & 3)) {
         PluginExceptionsKt.throwMissingFieldException(seen, 3, SendOneTimeCodeForBoundResponseSerializer.descriptor);
      }

      this.code = code;
      this.message = message;
      // Bit value 4 covers extra and 8 covers payload. So seen 11 (1 + 2 + 8) keeps payload but
      // leaves extra null.
      if ((seen & 4) == 0) {
         this.extra = null;
      } else {
         this.extra = extra;
      }

      if ((seen & 8) == 0) {
         this.payload = null;
      } else {
         this.payload = payload;
      }

   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SendOneTimeCodeForBoundResponse)) {
         return false;
      } else {
         SendOneTimeCodeForBoundResponse response = (SendOneTimeCodeForBoundResponse)other;
         if (this.code != response.code) {
            return false;
         } else if (!Intrinsics.areEqual(this.message, response.message)) {
            return false;
         } else if (!Intrinsics.areEqual(this.extra, response.extra)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.payload, response.payload);
         }
      }
   }

   @Override
   public int hashCode() {
      int codeHash = Integer.hashCode(this.code);
      int messageHash = this.message.hashCode();
      int payloadHash = 0;
      int result = (codeHash * 31 + messageHash) * 31;
      String value = this.extra;
      int extraHash;
      if (value != null) {
         extraHash = value.hashCode();
      } else {
         extraHash = 0;
      }

      // Each step multiplies by 31 before adding the next field. With both optional strings null,
      // the result is ((codeHash * 31 + messageHash) * 31) * 31.
      result = (result + extraHash) * 31;
      value = this.payload;
      if (value != null) {
         payloadHash = value.hashCode();
      }

      return result + payloadHash;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("SendOneTimeCodeForBoundResponse(code=");
      builder.append(this.code);
      builder.append(", message=");
      builder.append(this.message);
      // extra and payload are printed under the same short labels the serializer writes them with.
      builder.append(", c=");
      builder.append(this.extra);
      builder.append(", p=");
      builder.append(this.payload);
      builder.append(')');
      return builder.toString();
   }
}
