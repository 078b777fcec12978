/*
 * Carries a required integer userId and an optional auth string. Its bitmask constructor is fed by
 * CreateEmailUserResponseDataSerializer, and equals, hashCode and toString use both fields.
 */
package auth;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class CreateEmailUserResponseData {
   public static final CreateEmailUserResponseDataCompanion Companion;
   public final String auth;
   public final int userId;

   static {
      Companion = new CreateEmailUserResponseDataCompanion();
   }

   // Used by the serializer; bit 1 of seen (userId) is required.
   public CreateEmailUserResponseData(int seen, String auth, int userId) {
      // Throws through the plugin helper when bit value 1 is clear, that is when userId never
      // appeared in the input.
      if (1 != (seen & 1)) {
         PluginExceptionsKt.throwMissingFieldException(seen, 1, CreateEmailUserResponseDataSerializer.descriptor);
      }

      this.userId = userId;
      // auth is optional: with bit value 2 clear it is null.
      if ((seen & 2) == 0) {
         this.auth = null;
      } else {
         this.auth = auth;
      }
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CreateEmailUserResponseData)) {
         return false;
      } else {
         CreateEmailUserResponseData data = (CreateEmailUserResponseData)other;
         if (this.userId != data.userId) {
            return false;
         } else {
            return Intrinsics.areEqual(this.auth, data.auth);
         }
      }
   }

   @Override
   public int hashCode() {
      // Example: userId 5 with null auth gives 5 * 31 + 0 = 155.
      int result = Integer.hashCode(this.userId) * 31;
      String auth = this.auth;
      return result + (auth == null ? 0 : auth.hashCode());
   }

   @Override
   public String toString() {
      return "CreateEmailUserResponseData(userId=" + this.userId + ", auth=" + this.auth + ")";
   }
}
