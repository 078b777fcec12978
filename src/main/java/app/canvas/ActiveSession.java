package app.canvas;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import ink.render.PredictionTracker;
import messaging.MessageGate;
import script.BusinessScriptBridge;

/**
 * Mutable per-session state. equals and hashCode cover every field, including the flags and layout
 * caches, so both change as the session changes. An instance must not be mutated while it is held
 * as a key in a hash-based collection.
 */
public final class ActiveSession {
    public final String sessionId;
    public final CanvasDrawTask token;
    public final String trustedOrigin;
    public final Dialog dialog;
    public final FrameLayout root;
    public final FrameLayout card;
    public final WebView webView;
    public final FrameLayout placeholder;
    public final SpinnerView progress;
    public final TextView close;
    public final BusinessScriptBridge documentScript;
    public final PredictionTracker revisionGate;
    /**
     * The gates are created per session in the constructor and cannot be replaced.
     */
    public final MessageGate messageGate;
    public final VisualGate visualGate;
    public long navigationGeneration;
    public Double designWidth;
    public Double designHeight;
    public boolean loading;
    public boolean dismissible;
    /**
     * Initialised from fallbackTint.
     */
    public int themeBackgroundArgb;
    public boolean businessGateOpen;
    public boolean hasEverRevealed;
    public Boolean pendingResponsiveLandscape;
    public LinearLayout messageOverlay;
    public FadeOutTask pendingMessageDismiss;
    /**
     * These display measurements, lastDesignWidth and lastScale all start null.
     */
    public Integer lastDisplayLeftPx;
    public Integer lastDisplayTopPx;
    public Integer lastDisplayWidthPx;
    public Integer lastDisplayHeightPx;
    public Double lastDesignWidth;
    public Double lastScale;
    public boolean messageFailureEmitted;
    public boolean visualReady;
    public boolean hasLoadError;
    public boolean loadErrorVisualCommitted;

    /**
     * A new session starts loading, dismissible, unrevealed, not visually ready and with no load
     * error. The business gate starts closed, the navigation generation at 0, and the optional
     * sizes, orientation, overlay and pending dismiss at null.
     */
    public ActiveSession(
            String sessionId,
            CanvasDrawTask token,
            String trustedOrigin,
            Dialog dialog,
            FrameLayout root,
            FrameLayout card,
            WebView webView,
            FrameLayout placeholder,
            SpinnerView progress,
            TextView close,
            BusinessScriptBridge documentScript,
            int fallbackTint
    ) {
        this.sessionId = sessionId;
        this.token = token;
        this.trustedOrigin = trustedOrigin;
        this.dialog = dialog;
        this.root = root;
        this.card = card;
        this.webView = webView;
        this.placeholder = placeholder;
        this.progress = progress;
        this.close = close;
        this.documentScript = documentScript;
        revisionGate = new PredictionTracker();
        messageGate = new MessageGate();
        visualGate = new VisualGate();
        navigationGeneration = 0L;
        designWidth = null;
        designHeight = null;
        loading = true;
        dismissible = true;
        themeBackgroundArgb = fallbackTint;
        businessGateOpen = false;
        hasEverRevealed = false;
        pendingResponsiveLandscape = null;
        messageOverlay = null;
        pendingMessageDismiss = null;
        lastDisplayLeftPx = null;
        lastDisplayTopPx = null;
        lastDisplayWidthPx = null;
        lastDisplayHeightPx = null;
        lastDesignWidth = null;
        lastScale = null;
        messageFailureEmitted = false;
        visualReady = false;
        hasLoadError = false;
        loadErrorVisualCommitted = false;
    }

    /**
     * Two sessions are equal only when every field matches. Any state change therefore breaks
     * equality with an earlier reading.
     */
    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ActiveSession) {
                ActiveSession other = (ActiveSession) o;
                if (t9.g_2.a(sessionId, other.sessionId) && t9.g_2.a(token, other.token)
                        && t9.g_2.a(trustedOrigin, other.trustedOrigin) && t9.g_2.a(dialog, other.dialog)
                        && t9.g_2.a(root, other.root) && t9.g_2.a(card, other.card)
                        && t9.g_2.a(webView, other.webView) && t9.g_2.a(placeholder, other.placeholder)
                        && t9.g_2.a(progress, other.progress) && t9.g_2.a(close, other.close)
                        && t9.g_2.a(documentScript, other.documentScript) && t9.g_2.a(revisionGate, other.revisionGate)
                        && t9.g_2.a(messageGate, other.messageGate) && t9.g_2.a(visualGate, other.visualGate)
                        && navigationGeneration == other.navigationGeneration
                        && t9.g_2.a(designWidth, other.designWidth) && t9.g_2.a(designHeight, other.designHeight)
                        && loading == other.loading && dismissible == other.dismissible
                        && themeBackgroundArgb == other.themeBackgroundArgb
                        && businessGateOpen == other.businessGateOpen && hasEverRevealed == other.hasEverRevealed
                        && t9.g_2.a(pendingResponsiveLandscape, other.pendingResponsiveLandscape)
                        && t9.g_2.a(messageOverlay, other.messageOverlay)
                        && t9.g_2.a(pendingMessageDismiss, other.pendingMessageDismiss)
                        && t9.g_2.a(lastDisplayLeftPx, other.lastDisplayLeftPx)
                        && t9.g_2.a(lastDisplayTopPx, other.lastDisplayTopPx)
                        && t9.g_2.a(lastDisplayWidthPx, other.lastDisplayWidthPx)
                        && t9.g_2.a(lastDisplayHeightPx, other.lastDisplayHeightPx)
                        && t9.g_2.a(lastDesignWidth, other.lastDesignWidth) && t9.g_2.a(lastScale, other.lastScale)
                        && messageFailureEmitted == other.messageFailureEmitted && visualReady == other.visualReady
                        && hasLoadError == other.hasLoadError
                        && loadErrorVisualCommitted == other.loadErrorVisualCommitted) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // sessionId, token, the dialog, the views, documentScript and the three gates are
        // dereferenced directly, so hashCode throws if any of them is null. Nullable boxed fields
        // contribute 0 when null.
        int result = sessionId.hashCode() * 31;
        // Fields are folded in the same order equals checks them, multiplying by 31 between steps.
        result = android.support.v4.media.session.a.l((token.hashCode() + result) * 31, trustedOrigin, 31);
        result = (dialog.hashCode() + result) * 31;
        result = (root.hashCode() + result) * 31;
        result = (card.hashCode() + result) * 31;
        result = (webView.hashCode() + result) * 31;
        result = (placeholder.hashCode() + result) * 31;
        result = (progress.hashCode() + result) * 31;
        result = (close.hashCode() + result) * 31;
        result = (documentScript.hashCode() + result) * 31;
        result = (revisionGate.hashCode() + result) * 31;
        result = (messageGate.hashCode() + result) * 31;
        result = (visualGate.hashCode() + result) * 31;
        result = ua.w0_2.a(navigationGeneration, result, 31);
        result = (result + (designWidth == null ? 0 : designWidth.hashCode())) * 31;
        result = android.support.v4.media.session.a.k(android.support.v4.media.session.a.k((result
                + (designHeight == null ? 0 : designHeight.hashCode())) * 31, 31, loading), 31, dismissible);
        result = android.support.v4.media.session.a.k(android.support.v4.media.session.a.k(
                android.support.v4.media.session.a.j(themeBackgroundArgb, result, 31), 31, businessGateOpen),
                31, hasEverRevealed);
        result = (result + (pendingResponsiveLandscape == null ? 0 : pendingResponsiveLandscape.hashCode())) * 31;
        result = (result + (messageOverlay == null ? 0 : messageOverlay.hashCode())) * 31;
        result = (result + (pendingMessageDismiss == null ? 0 : pendingMessageDismiss.hashCode())) * 31;
        result = (result + (lastDisplayLeftPx == null ? 0 : lastDisplayLeftPx.hashCode())) * 31;
        result = (result + (lastDisplayTopPx == null ? 0 : lastDisplayTopPx.hashCode())) * 31;
        result = (result + (lastDisplayWidthPx == null ? 0 : lastDisplayWidthPx.hashCode())) * 31;
        result = (result + (lastDisplayHeightPx == null ? 0 : lastDisplayHeightPx.hashCode())) * 31;
        result = (result + (lastDesignWidth == null ? 0 : lastDesignWidth.hashCode())) * 31;
        result = android.support.v4.media.session.a.k(android.support.v4.media.session.a.k(
                android.support.v4.media.session.a.k((result + (lastScale != null ? lastScale.hashCode() : 0)) * 31,
                        31, messageFailureEmitted), 31, visualReady), 31, hasLoadError);
        // The last field is added without a final multiplication.
        return Boolean.hashCode(loadErrorVisualCommitted) + result;
    }

    @Override
    public final String toString() {
        // Includes the trusted origin and every view's own toString, so the output can be long.
        return "ActiveSession(sessionId=" + sessionId + ", token=" + token + ", trustedOrigin=" + trustedOrigin
                + ", dialog=" + dialog + ", root=" + root + ", card=" + card + ", webView=" + webView
                + ", placeholder=" + placeholder + ", progress=" + progress + ", close=" + close
                + ", documentScript=" + documentScript + ", revisionGate=" + revisionGate
                + ", messageGate=" + messageGate + ", visualGate=" + visualGate
                + ", navigationGeneration=" + navigationGeneration + ", designWidth=" + designWidth
                + ", designHeight=" + designHeight + ", loading=" + loading + ", dismissible=" + dismissible
                + ", themeBackgroundArgb=" + themeBackgroundArgb + ", businessGateOpen=" + businessGateOpen
                + ", hasEverRevealed=" + hasEverRevealed + ", pendingResponsiveLandscape=" + pendingResponsiveLandscape
                + ", messageOverlay=" + messageOverlay + ", pendingMessageDismiss=" + pendingMessageDismiss
                + ", lastDisplayLeftPx=" + lastDisplayLeftPx + ", lastDisplayTopPx=" + lastDisplayTopPx
                + ", lastDisplayWidthPx=" + lastDisplayWidthPx + ", lastDisplayHeightPx=" + lastDisplayHeightPx
                + ", lastDesignWidth=" + lastDesignWidth + ", lastScale=" + lastScale
                + ", messageFailureEmitted=" + messageFailureEmitted + ", visualReady=" + visualReady
                + ", hasLoadError=" + hasLoadError + ", loadErrorVisualCommitted=" + loadErrorVisualCommitted + ")";
    }
}
