/*
 * Immutable result of a readiness inference. It holds the inferred set, the nearest next deadline
 * in nanoseconds if there is one, and a map of overdue items that are not yet ready. Value
 * equality and hashing cover all three fields.
 */
package app.canvas;

import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class ProofInference {
   /**
    * Typed as Object although the constructor only accepts a Set. equals and hashCode call its
    * methods directly, so it must not be null.
    */
   public final Object inferred;
   public final Long nextDeadlineNanos;
   public final Map overdueUnreadyNanos;

   public ProofInference(Set inferred, Long nextDeadlineNanos, Map overdueUnreadyNanos) {
      this.inferred = inferred;
      this.nextDeadlineNanos = nextDeadlineNanos;
      this.overdueUnreadyNanos = overdueUnreadyNanos;
   }

   @Override
   public String toString() {
      return "ProofInference(inferred=" + this.inferred + ", nextDeadlineNanos=" + this.nextDeadlineNanos + ", overdueUnreadyNanos=" + this.overdueUnreadyNanos + ")";
   }

   @Override
   public int hashCode() {
      int inferredHash = this.inferred.hashCode();
      Long deadline = this.nextDeadlineNanos;
      int deadlineHash;
      if (deadline == null) {
         deadlineHash = 0;
      } else {
         deadlineHash = deadline.hashCode();
      }

      int overdueHash = this.overdueUnreadyNanos.hashCode();
      // For example, inferred hash 1, no deadline and overdue hash 2 give (1*31 + 0)*31 + 2 = 963.
      return (inferredHash * 31 + deadlineHash) * 31 + overdueHash;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ProofInference) {
            ProofInference inference = (ProofInference)other;
            if (!this.inferred.equals(inference.inferred) || !Intrinsics.areEqual(this.nextDeadlineNanos, inference.nextDeadlineNanos) || !Intrinsics.areEqual(this.overdueUnreadyNanos, inference.overdueUnreadyNanos)) {
               return false;
            }
         } else {
            return false;
         }
      }

      return true;
   }
}
