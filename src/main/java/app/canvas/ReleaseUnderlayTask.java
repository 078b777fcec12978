/*
 * Cancel callback for an underlay creation request. It acts only while the activity still holds
 * this same underlay host, so a host that has since been replaced or cleared is left untouched.
 * After that check, the result depends on whether this request created the surface and whether the
 * activity has started.
 */
package app.canvas;

import com.obnevio.gaganote.MainActivity;

import io.flutter.plugin.common.MethodChannel;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function0;

import app.log.AppLogger;

import kotlin.jvm.internal.Lambda;

public final class ReleaseUnderlayTask extends Lambda implements Function0 {
   public final MainActivity activity;
   public final CanvasUnderlay host;
   public final boolean created;
   public final long requestId;

   public ReleaseUnderlayTask(MainActivity activity, CanvasUnderlay host, boolean created, long requestId) {
      super(0);
      this.activity = activity;
      this.host = host;
      this.created = created;
      this.requestId = requestId;
   }

   @Override
   public final Object invoke() {
      // Identity comparison: if a different host is installed, or the field is already null, the
      // task does nothing and returns Unit.
      if (this.activity.underlayHost == this.host) {
         boolean started = this.activity.started;
         AtomicLong counter = UnderlaySnapshotCodec.counter;
         // Disposes only when this request created the surface and the activity has started. When
         // it created the surface while stopped it keeps the SurfaceView and logs. Without that it
         // does nothing.
         if (this.created && started) {
            // Disposes first, then clears the reference and turns window transparency off, so the
            // activity never keeps pointing at a disposed host.
            this.host.dispose();
            this.activity.underlayHost = null;
            this.activity.setWindowTransparent(false);
         } else if (this.created) {
            MethodChannel channel = AppLogger.channel;
            // The request id is logged so the kept SurfaceView can be traced to the request that
            // created it.
            Map details = Collections.singletonMap("requestId", this.requestId);
            AppLogger.log("info", "canvasTexture: createUnderlay cancel kept SurfaceView", "CrashTrace", details);
         }
      }

      return kotlin.Unit.INSTANCE;
   }
}
