/*
 * Immutable bundle of six runtime resources: a child SurfaceControl, an ImageReader, a worker
 * HandlerThread with its Handler, a main Handler and a scheduled executor for fence waits.
 * Equality and hashing cover all six, so two bundles are equal only when every resource matches.
 */
package app.canvas;

import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.graphics.surface.SurfaceControlCompat;

import java.util.concurrent.ScheduledExecutorService;

import kotlin.jvm.internal.Intrinsics;

public final class RuntimeResources {
   public final SurfaceControlCompat child;
   public final ImageReader reader;
   public final HandlerThread worker;
   public final Handler handler;
   public final Handler main;
   public final ScheduledExecutorService fenceWaiters;

   public RuntimeResources(SurfaceControlCompat child, ImageReader reader, HandlerThread worker, Handler handler, Handler main, ScheduledExecutorService fenceWaiters) {
      this.child = child;
      this.reader = reader;
      this.worker = worker;
      this.handler = handler;
      this.main = main;
      this.fenceWaiters = fenceWaiters;
   }

   @Override
   public String toString() {
      return "RuntimeResources(child=" + this.child + ", reader=" + this.reader + ", worker=" + this.worker + ", handler=" + this.handler + ", main=" + this.main + ", fenceWaiters=" + this.fenceWaiters + ")";
   }

   @Override
   public int hashCode() {
      // Folds the six field hashes in declaration order, multiplying the running value by 31 at
      // each step. Each field is dereferenced, so none may be null here.
      return ((((this.child.hashCode() * 31 + this.reader.hashCode()) * 31 + this.worker.hashCode()) * 31 + this.handler.hashCode()) * 31 + this.main.hashCode()) * 31 + this.fenceWaiters.hashCode();
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof RuntimeResources) {
            RuntimeResources resources = (RuntimeResources)other;
            // reader and fenceWaiters are compared with Intrinsics.areEqual, which accepts nulls;
            // the other four use their own equals.
            if (!this.child.equals(resources.child) || !Intrinsics.areEqual(this.reader, resources.reader) || !this.worker.equals(resources.worker) || !this.handler.equals(resources.handler) || !this.main.equals(resources.main) || !Intrinsics.areEqual(this.fenceWaiters, resources.fenceWaiters)) {
               return false;
            }
         } else {
            return false;
         }
      }

      return true;
   }
}
