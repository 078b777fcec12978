/*
 * WebView visual-state callback that reveals a session's web view once the layout revision it was
 * posted for has been drawn. It acts only when the reported id is this revision and the controller
 * still shows the same session. The session's VisualGate must then agree on generation and
 * revision at every stage. Only then is the view made opaque, hydration unlocked and
 * "firstVisualState" logged.
 */
package app.canvas;

import androidx.webkit.WebViewCompat;

public final class LayoutCompleteListener implements WebViewCompat.VisualStateCallback {
    public final ActiveSession session;
    public final long revision;
    public final PaywallNativeController controller;

    public LayoutCompleteListener(long j2, ActiveSession activeSession, PaywallNativeController paywallNativeController) {
        this.controller = paywallNativeController;
        this.revision = j2;
        this.session = activeSession;
    }

    @Override // androidx.webkit.WebViewCompat.VisualStateCallback
    public final void onComplete(long j2) {
        // j2 is the request id given when this callback was posted. A callback for another
        // revision, or one that arrives after the controller has switched sessions, does nothing.
        if (j2 == this.revision && this.controller.currentSession == this.session) {
            ActiveSession activeSession = this.session;
            VisualGate visualGate = activeSession.visualGate;
            long j3 = activeSession.navigationGeneration;
            // The gate must sit at the session's navigation generation and this layout
            // revision. The measured generation, rendered generation and rendered revision must
            // match too. A null value means that stage has not been reached yet.
            if (j3 == visualGate.generation && this.revision == visualGate.layoutRevision) {
                // Example: with navigationGeneration 3 and revision 7, the reveal needs a gate
                // with generation 3, layoutRevision 7, measuredGeneration 3, renderedGeneration 3
                // and renderedRevision 7. Any mismatch leaves the view untouched in this call.
                Long votingInfoList = visualGate.measuredGeneration;
                if (votingInfoList != null && votingInfoList.longValue() == j3) {
                    Long entriesContent = visualGate.renderedGeneration;
                    if (entriesContent != null && entriesContent.longValue() == j3) {
                        Long clampScrollY = visualGate.renderedRevision;
                        long j4 = this.revision;
                        if (clampScrollY != null && clampScrollY.longValue() == j4) {
                            ActiveSession activeSession2 = this.session;
                            // The session flags are set before the web view's alpha goes to 1, and
                            // hydration is unlocked only after the view is opaque.
                            activeSession2.hasEverRevealed = true;
                            activeSession2.visualReady = true;
                            activeSession2.webView.setAlpha(1.0f);
                            PaywallNativeController.unlockHydration(this.session);
                            kotlin.Pair[] pair2Arr = new kotlin.Pair[2];
                            pair2Arr[0] = new kotlin.Pair("generation", Long.valueOf(this.session.navigationGeneration));
                            pair2Arr[1] = new kotlin.Pair("layoutRevision", Long.valueOf(this.revision));
                            PaywallNativeController.logInfo("firstVisualState", kotlin.collections.MapsKt.mapOf(pair2Arr));
                        }
                    }
                }
            }
        }
    }
}
