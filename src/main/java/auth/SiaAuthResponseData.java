/*
 * Holds the data part of an auth response: an optional auth token, a session id and a numeric user
 * id, with null-aware equality, hashing and a string form. Its only constructor takes a presence
 * mask and sets each field missing from the mask to null. No field is therefore required, and an
 * empty mask gives an object with all three fields null.
 */
package auth;

import ma.Serializable;
import t9.Intrinsics;

@Serializable
public final class SiaAuthResponseData {
   public static final SiaAuthResponseDataCompanion Companion = new SiaAuthResponseDataCompanion();
   public final String authToken;
   public final String sessionId;
   public final Integer userId;

   public SiaAuthResponseData(int seen, String authToken, String sessionId, Integer userId) {
      // Bit 1 is the token, bit 2 the session id and bit 4 the user id. A mask of 5 keeps the
      // token and user id and nulls the session id.
      if ((seen & 1) == 0) {
         this.authToken = null;
      } else {
         this.authToken = authToken;
      }

      if ((seen & 2) == 0) {
         this.sessionId = null;
      } else {
         this.sessionId = sessionId;
      }

      if ((seen & 4) == 0) {
         this.userId = null;
      } else {
         this.userId = userId;
      }

   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SiaAuthResponseData)) {
         return false;
      } else {
         SiaAuthResponseData data = (SiaAuthResponseData)other;
         if (!Intrinsics.a(this.authToken, data.authToken)) {
            return false;
         } else if (!Intrinsics.a(this.sessionId, data.sessionId)) {
            return false;
         } else {
            return Intrinsics.a(this.userId, data.userId);
         }
      }
   }

   @Override
   public final int hashCode() {
      String text = this.authToken;
      // Each null field contributes 0. With all fields null the hash is 0, and with only userId 5
      // set it is 5.
      int userIdHash = 0;
      int result;
      if (text == null) {
         result = 0;
      } else {
         result = text.hashCode();
      }

      result *= 31;
      text = this.sessionId;
      int sessionIdHash;
      if (text == null) {
         sessionIdHash = 0;
      } else {
         sessionIdHash = text.hashCode();
      }

      sessionIdHash = (result + sessionIdHash) * 31;
      Integer id = this.userId;
      if (id != null) {
         userIdHash = id.hashCode();
      }

      return sessionIdHash + userIdHash;
   }

   @Override
   public final String toString() {
      return "SiaAuthResponseData(authToken=" + this.authToken + ", sessionId=" + this.sessionId + ", userId=" + this.userId + ")";
   }
}
