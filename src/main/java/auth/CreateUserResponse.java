/*
 * Immutable response holding an integer code, a message and an optional content payload, built by
 * the serializer's masked constructor. Code and message must both be marked present, while content
 * stays null unless its bit is set. Equality, hashing and the text form cover all three fields.
 */
package auth;

@ma.e_2
public final class CreateUserResponse {
   public static final CreateUserResponseCompanion Companion = new CreateUserResponseCompanion();
   public final int code;
   public final String message;
   public final CreateUserResponseData content;

   // Used by the serializer; index has one bit set per decoded field.
   public CreateUserResponse(int index, int code, String message, CreateUserResponseData content) {
      // Bits 1 and 2 mark code and message. For example, a mask of 5 (code and content only) gives
      // 5 & 3 = 1, so the missing-field branch runs.
      if (3 != (index & 3)) {
         qa.b1_2.j(index, 3, CreateUserResponseSerializer.descriptor);
         // If the call above returns, throw null raises a NullPointerException, so no object is
         // built with a required field unread.
         throw null;
      } else {
         this.code = code;
         this.message = message;
         // Bit 4 marks content; a mask of 3 leaves content null even when a non-null value was
         // passed in.
         if ((index & 4) == 0) {
            this.content = null;
         } else {
            this.content = content;
         }
      }
   }

   public String toString() {
      StringBuilder builder = new StringBuilder("CreateUserResponse(code=");
      builder.append(this.code);
      builder.append(", message=");
      builder.append(this.message);
      builder.append(", content=");
      builder.append(this.content);
      builder.append(")");
      return builder.toString();
   }

   public int hashCode() {
      int codeHash = Integer.hashCode(this.code);
      int messageHash = this.message.hashCode();
      CreateUserResponseData content = this.content;
      int contentHash;
      if (content == null) {
         contentHash = 0;
      } else {
         contentHash = content.hashCode();
      }

      // Combines the fields with multiplier 31, and a null content adds 0. For example, code 2
      // with null content hashes to (2 * 31 + messageHash) * 31.
      return (codeHash * 31 + messageHash) * 31 + contentHash;
   }

   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof CreateUserResponse)) {
         return false;
      } else {
         CreateUserResponse other = (CreateUserResponse)o;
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
