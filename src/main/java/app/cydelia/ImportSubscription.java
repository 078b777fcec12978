/*
 * Pairs a session key with a subscriber id as a value, equal and hashing alike exactly when both
 * fields match.
 */
package app.cydelia;

/** One subscriber of an import session: the session key (the request id) and the subscriber id. */
public final class ImportSubscription {
   public final String sessionKey;
   public final long subscriberId;

   public ImportSubscription(String sessionKey, long subscriberId) {
      this.sessionKey = sessionKey;
      this.subscriberId = subscriberId;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof ImportSubscription)) return false;
      ImportSubscription subscription = (ImportSubscription) other;
      // sessionKey must be non-null, since both this and hashCode call methods on it.
      return sessionKey.equals(subscription.sessionKey) && subscriberId == subscription.subscriberId;
   }

   @Override
   public int hashCode() {
      // Key hash times 31 plus the id's hash; a key hash of 2 with id 5 gives 67.
      return sessionKey.hashCode() * 31 + Long.hashCode(subscriberId);
   }

   @Override
   public String toString() {
      return "ImportSubscription(sessionKey=" + sessionKey + ", subscriberId=" + subscriberId + ")";
   }
}
