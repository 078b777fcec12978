/*
 * Holds the body of an expunge-user call: the signed RequestAuth, an auth token and a consumer
 * key, with value equality, hashing and a readable string form. The three-argument constructor is
 * for callers. The constructor taking a presence mask checks that all three fields were supplied
 * before storing them.
 */
package auth;

import ma.Serializable;
import qa.PluginExceptionsKt;
import t9.Intrinsics;

@Serializable
public final class ExpungeUserRequest {
   public static final ExpungeUserRequestCompanion Companion = new ExpungeUserRequestCompanion();
   public final String authToken;
   public final String consumerKey;
   public final RequestAuth reqAuth;

   public ExpungeUserRequest(int seen, RequestAuth reqAuth, String authToken, String consumerKey) {
      // The mask needs bits 1, 2 and 4 (value 7). A mask of 5, which lacks the token, is handed to
      // PluginExceptionsKt.j and then hits throw null, so a partial object is never returned.
      if (7 != (seen & 7)) {
         PluginExceptionsKt.j(seen, 7, ExpungeUserRequestSerializer.descriptor);
         throw null;
      }

      this.reqAuth = reqAuth;
      this.authToken = authToken;
      this.consumerKey = consumerKey;
   }

   public ExpungeUserRequest(RequestAuth reqAuth, String authToken, String consumerKey) {
      this.reqAuth = reqAuth;
      this.authToken = authToken;
      this.consumerKey = consumerKey;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ExpungeUserRequest)) {
         return false;
      } else {
         ExpungeUserRequest request = (ExpungeUserRequest)other;
         if (!Intrinsics.a(this.reqAuth, request.reqAuth)) {
            return false;
         } else if (!Intrinsics.a(this.authToken, request.authToken)) {
            return false;
         } else {
            return Intrinsics.a(this.consumerKey, request.consumerKey);
         }
      }
   }

   @Override
   public final int hashCode() {
      // Fields are combined with the multiplier 31 in declaration order. Every field is
      // dereferenced, so all three must be non-null.
      return (this.reqAuth.hashCode() * 31 + this.authToken.hashCode()) * 31 + this.consumerKey.hashCode();
   }

   @Override
   public final String toString() {
      StringBuilder builder = (new StringBuilder()).append("ExpungeUserRequest(reqAuth=").append(this.reqAuth).append(", authToken=").append(this.authToken).append(", consumerKey=").append(this.consumerKey).append(")");
      return builder.toString();
   }
}
