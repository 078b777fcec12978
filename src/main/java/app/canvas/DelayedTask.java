/*
 * Runnable that runs one of two deferred checks chosen by kind, and each acts only if the state
 * under its key still carries the expected value. Kind 0 reads the current value through a TaskOps
 * and retries when it still matches. Any other kind treats the target as the main activity: it
 * retires a surface whose stroke generation still matches, then ends that stroke in the presenter.
 */
package app.canvas;

import android.os.Build;

import com.obnevio.gaganote.MainActivity;

import ink.render.StrokeTokenAddress;

public final class DelayedTask implements Runnable {
   public final int kind;
   public final Object target;
   public final long key;
   public final long value;

   /**
    * kind comes last. 0 selects the TaskOps path and any other value selects the activity path, so
    * target must be of the matching type or the cast in run fails.
    */
   public DelayedTask(Object target, long key, long value, int kind) {
      this.kind = kind;
      this.target = target;
      this.key = key;
      this.value = value;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0: {
         TaskOps ops = (TaskOps)this.target;
         long key = this.key;
         long value = this.value;
         Long current = (Long)ops.onFailure.invoke(key);
         // Retries only if onFailure returns a non-null value numerically equal to value and
         // onCancel reports false. With stored 7, value 7 and no cancel, onRetry(key, 7) runs;
         // with stored 8, nothing happens.
         if (current != null && current == value && !(Boolean)ops.onCancel.invoke(key)) {
            ops.onRetry.invoke(key, value);
         }
         return;
      }
      default: {
         MainActivity activity = (MainActivity)this.target;
         long key = this.key;
         long value = this.value;
         StrokeTokenAddress address = (StrokeTokenAddress)activity.activeSurfaces.get(key);
         if (address != null) {
            // A generation mismatch means the surface now belongs to a newer stroke, so this stale
            // task leaves it alone.
            if (address.generation != value) {
               address = null;
            }

            if (address != null) {
               // The key is marked retired first, whether or not a host or presenter exists.
               activity.retiredSurfaces.add(key);
               CanvasUnderlay host = activity.underlayHost;
               if (host != null) {
                  String sourceId = address.strokeGuid;
                  // Below API 31 the surface is still retired, but no stroke is completed.
                  if (Build.VERSION.SDK_INT >= 31) {
                     ManagedCanvas presenter = host.presenter;
                     if (presenter != null) {
                        boolean dropped;
                        synchronized (presenter.lock) {
                           dropped = presenter.settings.completeStroke(sourceId);
                        }

                        // The drain runs only when completeStroke reported a change. completeStroke runs
                        // under the presenter lock, the drain outside it.
                        if (dropped) {
                           // The stroke is done: the GL overlay's managed clear waits for the
                           // handoff that shows it in the canvas.
                           presenter.requestClear(activity.glOverlay.managedClear());
                           presenter.scheduleDrain();
                        }
                     }
                  }
               }
            }
         }
         return;
      }
      }
   }
}
