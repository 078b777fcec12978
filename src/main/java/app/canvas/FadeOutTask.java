/*
 * Removes a paywall message overlay in two steps. The kind-1 task, made by the constructor that
 * takes the controller first, fades the container out over 300 ms. It chains a kind-0 task as the
 * fade's end action, and that task removes the overlay.
 */
package app.canvas;

import android.widget.LinearLayout;

public final class FadeOutTask implements Runnable {
   public final int kind;
   public final ActiveSession page;
   public final LinearLayout container;
   public final PaywallNativeController controller;

   public FadeOutTask(ActiveSession page, LinearLayout container, PaywallNativeController controller) {
      this.kind = 0;
      this.page = page;
      this.container = container;
      this.controller = controller;
   }

   public FadeOutTask(PaywallNativeController controller, ActiveSession page, LinearLayout container) {
      this.kind = 1;
      this.controller = controller;
      this.page = page;
      this.container = container;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         // Checked again after the fade because the page may have shown another overlay in the
         // meantime; in that case the newer overlay is kept.
         if (this.page.messageOverlay == this.container) {
            this.controller.removeOverlay(this.page);
         }
         break;
      default:
         PaywallNativeController controller = this.controller;
         // Skips the fade if the controller has moved to another session or the page's overlay
         // changed before this ran.
         if (controller.currentSession == this.page && this.page.messageOverlay == this.container) {
            this.container.animate().alpha(0.0F).setDuration(300L).withEndAction(new FadeOutTask(this.page, this.container, controller)).start();
            return;
         }
      }

   }
}
