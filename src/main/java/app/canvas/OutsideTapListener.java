/*
 * Click listener that reports an "outsideTap" host failure for a session to the controller. The
 * constructor's argument order picks the variant. (session, controller) gives variant 0, which
 * reports only when the session is dismissible. (controller, session) gives variant 1, which
 * always reports.
 */
package app.canvas;

import android.view.View;

public final class OutsideTapListener implements View.OnClickListener {
    public final int variant;
    public final PaywallNativeController label;
    public final ActiveSession view;

    public OutsideTapListener(ActiveSession activeSession, PaywallNativeController paywallNativeController) {
        this.variant = 0;
        this.view = activeSession;
        this.label = paywallNativeController;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                if (this.view.dismissible) {
                    this.label.onHostFailure(this.view, "outsideTap");
                }
                break;
            default:
                this.label.onHostFailure(this.view, "outsideTap");
                break;
        }
    }

    public OutsideTapListener(PaywallNativeController paywallNativeController, ActiveSession activeSession) {
        this.variant = 1;
        this.label = paywallNativeController;
        this.view = activeSession;
    }
}
