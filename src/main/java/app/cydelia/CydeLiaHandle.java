/*
 * Immutable value tying a request id to its CydeLiaRequest and ImportSubscription, compared field
 * by field so equal triples match as set members or map keys.
 */
package app.cydelia;

public final class CydeLiaHandle {
   public final String requestId;
   public final CydeLiaRequest request;
   public final ImportSubscription subscription;

   public CydeLiaHandle(String requestId, CydeLiaRequest request, ImportSubscription subscription) {
      super();
      this.requestId = requestId;
      this.request = request;
      this.subscription = subscription;
   }

   /**
    * Equal only to another CydeLiaHandle whose three fields are all equal; equals is called on
    * this side's fields, so a null field here throws NullPointerException.
    */
   @Override
   public boolean equals(Object other) {
      if(this != other) {
         if(other instanceof CydeLiaHandle) {
            CydeLiaHandle handle = (CydeLiaHandle)other;
            if(!this.requestId.equals(handle.requestId) || !this.request.equals(handle.request) || !this.subscription.equals(handle.subscription)) {
               return false;
            }
         } else {
            return false;
         }
      }

      return true;
   }

   /**
    * Folds the three hashes with multiplier 31, consistent with equals: for hashes 1, 2 and 3 the
    * result is (1*31+2)*31+3 = 1026.
    */
   @Override
   public int hashCode() {
      int hash = this.requestId.hashCode() * 31;
      int hash2 = (this.request.hashCode() + hash) * 31;
      return this.subscription.hashCode() + hash2;
   }

   @Override
   public String toString() {
      return "CydeLiaHandle(requestId=" + this.requestId + ", request=" + this.request + ", subscription=" + this.subscription + ")";
   }
}
