/*
 * Zero-argument callback that removes the entry for one frame id from the underlay's listener map
 * and returns Unit, so it can be passed wherever a Kotlin Function0 is expected.
 */
package app.canvas;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class EvictEntry extends Lambda implements Function0 {
   public final CanvasUnderlay underlay;
   public final long frameId;

   public EvictEntry(CanvasUnderlay underlay, long frameId) {
      super(0);
      this.underlay = underlay;
      this.frameId = frameId;
   }

   @Override
   public final Object invoke() {
      this.underlay.listeners.entries.remove(Long.valueOf(this.frameId));
      return kotlin.Unit.INSTANCE;
   }
}
