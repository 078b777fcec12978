/*
 * Immutable record of a redraw that is waiting to finish: its session, its surface epoch, an
 * optional geometry epoch and the callback to run when drawing ends. Equality covers all four
 * fields, and the callback is compared by its own equals.
 */
package app.canvas;

import app.crash.HashMix;
import kotlin.jvm.internal.Intrinsics;

public final class PendingRedraw {
   public final long sessionId;
   public final long surfaceEpoch;
   public final Long geometryEpoch;
   public final Runnable drawingFinished;

   public PendingRedraw(long sessionId, long surfaceEpoch, Long geometryEpoch, Runnable drawingFinished) {
      this.sessionId = sessionId;
      this.surfaceEpoch = surfaceEpoch;
      this.geometryEpoch = geometryEpoch;
      this.drawingFinished = drawingFinished;
   }

   @Override
   public String toString() {
      return "PendingRedraw(sessionId=" + this.sessionId + ", surfaceEpoch=" + this.surfaceEpoch + ", geometryEpoch=" + this.geometryEpoch + ", drawingFinished=" + this.drawingFinished + ")";
   }

   @Override
   public int hashCode() {
      int sessionHash = Long.hashCode(this.sessionId) * 31;
      // surfaceEpoch is folded into the running hash through HashMix.mix, which is given the
      // session hash and 31.
      int mixed = HashMix.mix(this.surfaceEpoch, sessionHash, 31);
      Long geometryEpoch = this.geometryEpoch;
      // A null geometryEpoch adds 0, so null and 0L hash alike, while equals still tells them
      // apart.
      int geometryHash = (mixed + (geometryEpoch == null ? 0 : geometryEpoch.hashCode())) * 31;
      return this.drawingFinished.hashCode() + geometryHash;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PendingRedraw)) {
         return false;
      } else {
         PendingRedraw redraw = (PendingRedraw)other;
         if (this.sessionId != redraw.sessionId) {
            return false;
         } else if (this.surfaceEpoch != redraw.surfaceEpoch) {
            return false;
         } else if (!Intrinsics.areEqual(this.geometryEpoch, redraw.geometryEpoch)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.drawingFinished, redraw.drawingFinished);
         }
      }
   }
}
