/*
 * Immutable description of one incoming import request, holding its id, intent action, optional
 * MIME type and URI string, with value-style equality and hashing.
 */
package app.cydelia;

import kotlin.jvm.internal.Intrinsics;

public final class CydeLiaRequest {
   public final String requestId;
   public final String action;
   public final String mimeType;
   public final String uri;

   public CydeLiaRequest(String requestId, String action, String mimeType, String uri) {
      super();
      this.requestId = requestId;
      this.action = action;
      this.mimeType = mimeType;
      this.uri = uri;
   }

   /**
    * requestId, action and uri are compared with equals and must be non-null; mimeType is compared
    * null-safely, so two requests without a type can still be equal.
    */
   @Override
   public boolean equals(Object other) {
      if(this != other) {
         if(other instanceof CydeLiaRequest) {
            CydeLiaRequest request = (CydeLiaRequest)other;
            if(!this.requestId.equals(request.requestId) || !this.action.equals(request.action) || !Intrinsics.areEqual(this.mimeType, request.mimeType) || !this.uri.equals(request.uri)) {
               return false;
            }
         } else {
            return false;
         }
      }

      return true;
   }

   /**
    * A null mimeType contributes 0, which keeps hashing consistent with equals treating two null
    * types as equal.
    */
   @Override
   public int hashCode() {
      int hash = android.support.v4.media.session.a.l(this.requestId.hashCode() * 31, this.action, 31);
      int hash2 = (hash + (this.mimeType == null ? 0 : this.mimeType.hashCode())) * 31;
      return this.uri.hashCode() + hash2;
   }

   /**
    * The MIME type is printed under the label mime, not mimeType.
    */
   @Override
   public String toString() {
      return "CydeLiaRequest(requestId=" + this.requestId + ", action=" + this.action + ", mime=" + this.mimeType + ", uri=" + this.uri + ")";
   }
}
