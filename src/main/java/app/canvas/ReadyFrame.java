/*
 * Pairs a lease with the canvas handoff frame it belongs to, as a ready value. Two instances are
 * equal when both their leases and their frames are equal.
 */
package app.canvas;

import kotlin.jvm.internal.Intrinsics;

public final class ReadyFrame {
   public final LeaseHolder lease;
   public final CanvasHandoffFrame frame;

   public ReadyFrame(LeaseHolder lease, CanvasHandoffFrame frame) {
      this.lease = lease;
      this.frame = frame;
   }

   @Override
   public String toString() {
      return "Ready(lease=" + this.lease + ", frame=" + this.frame + ")";
   }

   @Override
   public int hashCode() {
      return this.lease.hashCode() * 31 + this.frame.hashCode();
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ReadyFrame) {
            ReadyFrame ready = (ReadyFrame)other;
            // The lease is compared with Intrinsics.areEqual, which accepts nulls; the frame is
            // compared with its own equals.
            if (!Intrinsics.areEqual(this.lease, ready.lease) || !this.frame.equals(ready.frame)) {
               return false;
            }
         } else {
            return false;
         }
      }

      return true;
   }
}
