/*
 * Immutable single-field response carrying an integer code, built by the serializer's masked
 * constructor. Equality, hashing and the text form all depend only on that code.
 */
package auth;

@kotlinx.serialization.Serializable
public final class ValidateEmailCodeResponse {
   public static final ValidateEmailCodeResponseCompanion Companion = new ValidateEmailCodeResponseCompanion();
   public final int code;

   // Used by the serializer; index has one bit set per decoded field.
   public ValidateEmailCodeResponse(int index, int code) {
      // Bit 1 marks code. A mask of 0 means code was absent, so throwMissingFieldException is
      // called.
      if (1 != (index & 1)) {
         kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(index, 1, ValidateEmailCodeResponseSerializer.descriptor);
         throw null;
      } else {
         this.code = code;
      }
   }

   public String toString() {
      return "ValidateEmailCodeResponse(code=" + this.code + ")";
   }

   public int hashCode() {
      // Integer.hashCode returns the value itself, so code 7 hashes to 7.
      return Integer.hashCode(this.code);
   }

   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof ValidateEmailCodeResponse)) {
         return false;
      } else {
         ValidateEmailCodeResponse other = (ValidateEmailCodeResponse)o;
         if (this.code != other.code) {
            return false;
         } else {
            return true;
         }
      }
   }
}
