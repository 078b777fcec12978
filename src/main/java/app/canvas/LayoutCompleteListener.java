package app.canvas;

/**
 * Reveals the session's web view only when a completed layout matches this listener's revision,
 * its session, and every visual gate check.
 */
public final class LayoutCompleteListener implements y2.c_2 {
    public final ActiveSession deptNameMap;
    public final long getWindow;
    public final PaywallNativeController label;

    public LayoutCompleteListener(long j2, ActiveSession activeSession, PaywallNativeController paywallNativeController) {
        this.label = paywallNativeController;
        this.getWindow = j2;
        this.deptNameMap = activeSession;
    }

    @Override // y2.c_2
    public final void onComplete(long j2) {
        // Stale completions are ignored: those for another revision, and those for a session that
        // is no longer current.
        if (j2 == this.getWindow && this.label.currentSession == this.deptNameMap) {
            ActiveSession activeSession = this.deptNameMap;
            VisualGate visualGate = activeSession.visualGate;
            long j3 = activeSession.planHydrationState;
            // The gate must sit at the session's planHydrationState generation and this layout
            // revision. The measured generation, rendered generation and rendered revision must
            // match too. A null value means that stage has not been reached yet.
            if (j3 == visualGate.generation && this.getWindow == visualGate.layoutRevision) {
                Long votingInfoList = visualGate.measuredGeneration;
                if (votingInfoList != null && votingInfoList.longValue() == j3) {
                    Long entriesContent = visualGate.renderedGeneration;
                    if (entriesContent != null && entriesContent.longValue() == j3) {
                        Long clampScrollY = visualGate.renderedRevision;
                        long j4 = this.getWindow;
                        if (clampScrollY != null && clampScrollY.longValue() == j4) {
                            ActiveSession activeSession2 = this.deptNameMap;
                            // The session is marked revealed and made fully opaque before
                            // hydration is unlocked and the first visual state is logged.
                            activeSession2.abHasBeenRevealed = true;
                            activeSession2.abVisualReady = true;
                            activeSession2.webViewCol.setAlpha(1.0f);
                            PaywallNativeController.unlockHydration(this.deptNameMap);
                            c9.e_2[] pair2Arr = new c9.e_2[2];
                            pair2Arr[0] = new c9.e_2("generation", Long.valueOf(this.deptNameMap.planHydrationState));
                            pair2Arr[1] = new c9.e_2("layoutRevision", Long.valueOf(this.getWindow));
                            PaywallNativeController.logInfo("firstVisualState", d9.v_2.m(pair2Arr));
                        }
                    }
                }
            }
        }
    }
}
