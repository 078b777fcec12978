/*
 * Holds the state of one shown session: the dialog and its view tree, the web view with its origin
 * string and script bridge, three gate objects, and mutable flags and measurements that other code
 * updates as the session loads and is laid out. Fields passed to the constructor are final. The
 * constructor builds the gates itself, so no two sessions share one. Every mutable field starts
 * from a fixed default. equals, hashCode and toString cover every field, the mutable ones
 * included.
 */
package app.canvas;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import ink.render.PredictionTracker;
import messaging.MessageGate;
import script.BusinessScriptBridge;

public final class ActiveSession {
    /**
     * Set once by the constructor, like every reference down to visualGate. hashCode calls
     * hashCode on each of these without a null check, so all of them must be non-null.
     */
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
    public final MessageGate messageGate;
    public final VisualGate visualGate;
    /**
     * Starts at 0. Nothing in this class changes it; other code owns it.
     */
    public long navigationGeneration;
    /**
     * Both design dimensions stay null until a caller assigns them. hashCode counts a null as 0.
     */
    public Double designWidth;
    public Double designHeight;
    /**
     * Starts true, as dismissible does.
     */
    public boolean loading;
    public boolean dismissible;
    /**
     * Starts as the constructor's fallbackTint argument.
     */
    public int themeBackgroundArgb;
    public boolean businessGateOpen;
    public boolean hasEverRevealed;
    /**
     * Boxed so it has three states: null (the default), true and false.
     */
    public Boolean pendingResponsiveLandscape;
    /**
     * The overlay and the pending fade-out task stay null until assigned.
     */
    public LinearLayout messageOverlay;
    public FadeOutTask pendingMessageDismiss;
    /**
     * These display rectangle values, with lastDesignWidth and lastScale, stay null until first
     * recorded by other code.
     */
    public Integer lastDisplayLeftPx;
    public Integer lastDisplayTopPx;
    public Integer lastDisplayWidthPx;
    public Integer lastDisplayHeightPx;
    public Double lastDesignWidth;
    public Double lastScale;
    /**
     * The four flags below all start false.
     */
    public boolean messageFailureEmitted;
    public boolean visualReady;
    public boolean hasLoadError;
    public boolean loadErrorVisualCommitted;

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
        // Each session gets new gate instances rather than shared ones.
        revisionGate = new PredictionTracker();
        messageGate = new MessageGate();
        visualGate = new VisualGate();
        navigationGeneration = 0L;
        designWidth = null;
        designHeight = null;
        // A new session starts loading and dismissible, with the business gate closed and nothing
        // revealed yet.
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

    @Override
    public final boolean equals(Object o) {
        // The same object is equal to itself without comparing any fields.
        if (this != o) {
            // Null and any other type fail instanceof and fall through to false.
            if (o instanceof ActiveSession) {
                ActiveSession other = (ActiveSession) o;
                // Every field takes part, in declaration order. Intrinsics.areEqual treats two
                // nulls as equal and otherwise calls equals, while primitive fields compare with
                // ==.
                if (kotlin.jvm.internal.Intrinsics.areEqual(sessionId, other.sessionId) && kotlin.jvm.internal.Intrinsics.areEqual(token, other.token)
                        && kotlin.jvm.internal.Intrinsics.areEqual(trustedOrigin, other.trustedOrigin) && kotlin.jvm.internal.Intrinsics.areEqual(dialog, other.dialog)
                        && kotlin.jvm.internal.Intrinsics.areEqual(root, other.root) && kotlin.jvm.internal.Intrinsics.areEqual(card, other.card)
                        && kotlin.jvm.internal.Intrinsics.areEqual(webView, other.webView) && kotlin.jvm.internal.Intrinsics.areEqual(placeholder, other.placeholder)
                        && kotlin.jvm.internal.Intrinsics.areEqual(progress, other.progress) && kotlin.jvm.internal.Intrinsics.areEqual(close, other.close)
                        && kotlin.jvm.internal.Intrinsics.areEqual(documentScript, other.documentScript) && kotlin.jvm.internal.Intrinsics.areEqual(revisionGate, other.revisionGate)
                        && kotlin.jvm.internal.Intrinsics.areEqual(messageGate, other.messageGate) && kotlin.jvm.internal.Intrinsics.areEqual(visualGate, other.visualGate)
                        && navigationGeneration == other.navigationGeneration
                        && kotlin.jvm.internal.Intrinsics.areEqual(designWidth, other.designWidth) && kotlin.jvm.internal.Intrinsics.areEqual(designHeight, other.designHeight)
                        && loading == other.loading && dismissible == other.dismissible
                        && themeBackgroundArgb == other.themeBackgroundArgb
                        && businessGateOpen == other.businessGateOpen && hasEverRevealed == other.hasEverRevealed
                        && kotlin.jvm.internal.Intrinsics.areEqual(pendingResponsiveLandscape, other.pendingResponsiveLandscape)
                        && kotlin.jvm.internal.Intrinsics.areEqual(messageOverlay, other.messageOverlay)
                        && kotlin.jvm.internal.Intrinsics.areEqual(pendingMessageDismiss, other.pendingMessageDismiss)
                        && kotlin.jvm.internal.Intrinsics.areEqual(lastDisplayLeftPx, other.lastDisplayLeftPx)
                        && kotlin.jvm.internal.Intrinsics.areEqual(lastDisplayTopPx, other.lastDisplayTopPx)
                        && kotlin.jvm.internal.Intrinsics.areEqual(lastDisplayWidthPx, other.lastDisplayWidthPx)
                        && kotlin.jvm.internal.Intrinsics.areEqual(lastDisplayHeightPx, other.lastDisplayHeightPx)
                        && kotlin.jvm.internal.Intrinsics.areEqual(lastDesignWidth, other.lastDesignWidth) && kotlin.jvm.internal.Intrinsics.areEqual(lastScale, other.lastScale)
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

    /**
     * This hash and equals both read the mutable fields, so the hash changes whenever one of them
     * is assigned. A session used as a key in a hash-based map or set must not be changed while it
     * is stored there.
     */
    @Override
    public final int hashCode() {
        // Starts from sessionId and folds in each field in declaration order, multiplying by 31
        // between steps.
        int result = sessionId.hashCode() * 31;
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
        result = app.crash.HashMix.mix(navigationGeneration, result, 31);
        // A nullable field adds 0 when null. For example, with designWidth null and a running
        // value r, this step gives (r + 0) * 31 = 31r.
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
        // The last field is added without a trailing multiply. Boolean.hashCode gives 1231 for
        // true and 1237 for false.
        return Boolean.hashCode(loadErrorVisualCommitted) + result;
    }

    /**
     * Lists every field as name=value in declaration order, so it also calls toString on the
     * dialog, the views and the gates.
     */
    @Override
    public final String toString() {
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
