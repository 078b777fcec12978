/*
 * Completion callback that marks a paywall session as revealed and passes it to
 * PaywallNativeController.applyHiddenState when the observed revision matches.
 */
package app.canvas;

import completion.CompletionListener;

// Reveals the session once its publish completes, unless the revision,
// the current session or its navigation generation has moved on.
public final class LayoutCompletion implements CompletionListener {

    public final long revision;
    public final PaywallNativeController host;
    public final ActiveSession session;
    public final long expectedGeneration;

    public LayoutCompletion(
            long revision, PaywallNativeController host,
            ActiveSession session, long expectedGeneration) {
        this.host = host;
        this.session = session;
        this.expectedGeneration = expectedGeneration;
        this.revision = revision;
    }

    @Override
    public final void onComplete(long revisionObserved) {
        // Besides the checks named above the class, the session must have hasLoadError set; a
        // session without a load error is left untouched.
        if (revisionObserved != revision || host.currentSession != session
                || !session.hasLoadError
                || session.navigationGeneration != expectedGeneration) {
            return;
        }
        // All three flags are set before applyHiddenState runs, so that call receives the session
        // already marked revealed, ready and committed.
        session.hasEverRevealed = true;
        session.visualReady = true;
        session.loadErrorVisualCommitted = true;
        PaywallNativeController.applyHiddenState(session);
    }
}
