/*
 * Immutable response with an integer code, a message and an optional string content, built by the
 * serializer's masked constructor. Code and message must both be present in the decoded mask, and
 * content defaults to null. Equality and hashing cover all three fields.
 */
package auth;

@ma.e_2
public final class SendOneTimeCodeResponse {
   public static final SendOneTimeCodeResponseCompanion Companion = new SendOneTimeCodeResponseCompanion();
   public final int code;
   public final String message;
   public final String content;

   // Used by the serializer; index has one bit set per decoded field.
   public SendOneTimeCodeResponse(int index, int code, String message, String content) {
      // Bits 1 and 2 mark code and message. For example, a mask of 4 alone gives 4 & 3 = 0, so the
      // check fails.
      if (3 != (index & 3)) {
         qa.b1_2.j(index, 3, SendOneTimeCodeResponseSerializer.descriptor);
         // Reached only if the call above returns; throwing null stops construction.
         throw null;
      } else {
         this.code = code;
         this.message = message;
         // Without bit 4, content stays null.
         if ((index & 4) == 0) {
            this.content = null;
         } else {
            this.content = content;
         }
      }
   }

   public String toString() {
      StringBuilder builder = new StringBuilder("SendOneTimeCodeResponse(code=");
      builder.append(this.code);
      builder.append(", message=");
      builder.append(this.message);
      // Content appears under the label c. The content and the closing bracket go to m.a.g, whose
      // String result is returned.
      builder.append(", c=");
      return m.a.g(builder, this.content, ")");
   }

   public int hashCode() {
      int codeHash = Integer.hashCode(this.code);
      int messageHash = this.message.hashCode();
      String content = this.content;
      int contentHash;
      if (content == null) {
         contentHash = 0;
      } else {
         contentHash = content.hashCode();
      }

      // A null content adds 0. For example, code 0 with null content hashes to messageHash * 31.
      return (codeHash * 31 + messageHash) * 31 + contentHash;
   }

   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof SendOneTimeCodeResponse)) {
         return false;
      } else {
         SendOneTimeCodeResponse other = (SendOneTimeCodeResponse)o;
         if (this.code != other.code) {
            return false;
         } else if (!t9.g_2.a(this.message, other.message)) {
            return false;
         } else if (!t9.g_2.a(this.content, other.content)) {
            return false;
         } else {
            return true;
         }
      }
   }
}
