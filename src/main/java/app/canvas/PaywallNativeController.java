/*
 * Shows paywall pages in a WebView and answers the paywall method channel from Flutter. The show,
 * evaluateJavascript, showMessage, synchronize and dismiss calls are answered through a
 * OnceReplier, and their work runs on the main thread via runOnMainThread; show first opens the
 * session id in the SessionHost registry. The session on screen is held in currentSession.
 * applyLayout fits and centres its card inside the safe insets and passes the scale to the page,
 * applyVisibleState and applyHiddenState drive the placeholder and spinner, and dismissSession
 * tears the session down through the registry. sendEvent forwards events tagged with the session
 * id and navigation generation. The PaywallController methods give the JS bridge access only while
 * the bridge's lifecycle token matches currentSession's.
 */
package app.canvas;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.log.AppLogger;
import app.util.NumberConverter;
import app.webview2.SessionHost;
import com.obnevio.gaganote.MainActivity;
import ink.render.FunctionRunner;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Result;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.builders.MapBuilder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

import paywall.PaywallController;
import paywall.PaywallSession;

public final class PaywallNativeController implements PaywallController, MethodChannel.MethodCallHandler {

    public final Activity activity;
    /** Whether the WebView supports the features the paywall page needs. */
    public final Function0<Boolean> defaultProvider;
    /** Builds the WebView for a session. */
    public final Function1<Context, WebView> mapper;
    /**
     * Posts work from other threads onto the main looper; removeOverlay also uses it to cancel a
     * pending message fade.
     */
    public final Handler mainHandler;
    /**
     * Tracks each session id through opening and release; dismissSession asks it whether a release
     * may begin and reports whether every cleanup step succeeded.
     */
    public final SessionHost sessionRegistry;

    /**
     * While this is null, sendEvent drops every event.
     */
    public MethodChannel channel;
    /**
     * The session on screen; layout, bridge calls and host-failure handling act only on this
     * session.
     */
    public ActiveSession currentSession;
    /**
     * When set, sendEvent drops every event, forced ones included.
     */
    public boolean eventsSuppressed;
    /** The current session as the JS bridge sees it; each navigation starts it afresh. */
    public PaywallSession bridgeSession;

    public PaywallNativeController(MainActivity activity) {
        this.activity = activity;
        this.defaultProvider = CanvasProbe.webViewFeatureProbe;
        this.mapper = PlatformProbe.WEBVIEW_FACTORY;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.sessionRegistry = new SessionHost();
    }

    /**
     * Used for a session with a load error. Until loadErrorVisualCommitted is set, the WebView is
     * kept at 1% alpha behind a placeholder painted in the theme background. Once it is set, the
     * WebView is fully opaque and the placeholder is gone (8 is GONE, 0 is VISIBLE).
     */
    public static void applyHiddenState(ActiveSession session) {
        int backgroundColor = session.themeBackgroundArgb;
        boolean revealed = session.loadErrorVisualCommitted;
        session.webView.setAlpha(revealed ? 1.0f : 0.01f);
        session.placeholder.setBackgroundColor(backgroundColor);
        session.placeholder.setVisibility(revealed ? 8 : 0);
        session.progress.setVisibility(8);
        // With running forced false, the check below always takes the cancel branch, so the
        // spinner never animates in this state.
        session.progress.running = false;
        ValueAnimator animator = session.progress.animator;
        if (session.progress.isAttachedToWindow() && session.progress.running) {
            if (!animator.isStarted()) {
                animator.start();
            }
        } else {
            animator.cancel();
        }
        session.close.setVisibility(0);
    }

    /**
     * Copies a map while keeping its entry order. It returns null if value is not a Map or if any
     * key, including a null key, is not a String; for example {"a":1, 2:3} yields null.
     */
    public static LinkedHashMap toStringKeyMap(Object value) {
        if (!(value instanceof Map)) {
            return null;
        }
        Iterable<Map.Entry> iterable = ((Map) value).entrySet();
        // The capacity is mapCapacity of the entry count, raised to at least 16.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        LinkedHashMap destination = new LinkedHashMap(capacity < 16 ? 16 : capacity);

        for (Map.Entry entry : iterable) {
            Object key = entry.getKey();
            String stringKey = key instanceof String ? (String) key : null;
            if (stringKey == null) {
                return null;
            }
            destination.put(stringKey, entry.getValue());
        }
        return destination;
    }

    /**
     * Each edge of the safe area is the largest of the status-bar, navigation-bar and
     * display-cutout insets. For example, a top status bar of 24 with a cutout of 30 gives a top
     * inset of 30. When no root insets are available, every edge is 0.
     */
    public static PaywallLayoutInsets computeSafeInsets(FrameLayout layout) {
        WindowInsetsCompat windowInsets = ViewCompat.getRootWindowInsets(layout);
        if (windowInsets == null) {
            return new PaywallLayoutInsets(0, 0, 0, 0);
        }
        // Type masks 1, 2 and 128 are statusBars, navigationBars and displayCutout. Bar insets are
        // read ignoring visibility, so isVisible decides whether they count, while the cutout
        // always counts.
        Insets statusBarInsets = windowInsets.getInsetsIgnoringVisibility(1);
        Insets navigationBarInsets = windowInsets.getInsetsIgnoringVisibility(2);
        Insets displayCutoutInsets = windowInsets.getInsets(128);

        PaywallLayoutInsets statusBars = new PaywallLayoutInsets(statusBarInsets.left, statusBarInsets.top, statusBarInsets.right, statusBarInsets.bottom);
        boolean statusBarsVisible = windowInsets.isVisible(1);
        PaywallLayoutInsets navigationBars = new PaywallLayoutInsets(navigationBarInsets.left, navigationBarInsets.top, navigationBarInsets.right, navigationBarInsets.bottom);
        boolean navigationBarsVisible = windowInsets.isVisible(2);
        int cutoutLeft = displayCutoutInsets.left;
        int cutoutTop = displayCutoutInsets.top;
        int cutoutRight = displayCutoutInsets.right;
        int cutoutBottom = displayCutoutInsets.bottom;

        // Hidden bars do not reserve any space.
        PaywallLayoutInsets statusActualInsets = !statusBarsVisible ? new PaywallLayoutInsets(0, 0, 0, 0) : statusBars;
        PaywallLayoutInsets navigationActualInsets = !navigationBarsVisible ? new PaywallLayoutInsets(0, 0, 0, 0) : navigationBars;
        return new PaywallLayoutInsets(
            Math.max(statusActualInsets.left, Math.max(navigationActualInsets.left, cutoutLeft)),
            Math.max(statusActualInsets.top, Math.max(navigationActualInsets.top, cutoutTop)),
            Math.max(statusActualInsets.right, Math.max(navigationActualInsets.right, cutoutRight)),
            Math.max(statusActualInsets.bottom, Math.max(navigationActualInsets.bottom, cutoutBottom))
        );
    }

    /**
     * A session with a load error goes down the hidden-state path instead. Otherwise the
     * placeholder and spinner show while the page is loading or not yet visually ready, and the
     * animator runs only while the spinner is attached to a window.
     */
    public static void applyVisibleState(ActiveSession session) {
        if (session.hasLoadError) {
            applyHiddenState(session);
            return;
        }

        boolean spinnerVisible = session.loading || !session.visualReady;
        session.placeholder.setVisibility(spinnerVisible ? 0 : 8);
        session.progress.setVisibility(spinnerVisible ? 0 : 8);
        session.progress.running = spinnerVisible;
        ValueAnimator animator = session.progress.animator;
        if (session.progress.isAttachedToWindow() && session.progress.running) {
            if (!animator.isStarted()) {
                animator.start();
            }
            return;
        }
        animator.cancel();
    }

    /**
     * Opens the business gate once the page's first visual state is on screen, and updates the
     * spinner now that the session is visually ready.
     */
    public static void unlockHydration(ActiveSession session) {
        session.businessGateOpen = true;
        applyVisibleState(session);
    }

    /**
     * Bit 4 of options swaps the payload for an empty map. The event is sent unforced, so it is
     * dropped once the session token is closed.
     */
    public static void emitEventWithDefaults(
        PaywallNativeController controller,
        ActiveSession session,
        String type,
        Map payload,
        int options
    ) {
        Map payload2 = (options & 4) != 0 ? MapsKt.emptyMap() : payload;
        controller.sendEvent(session, type, payload2, false);
    }

    public static void logInfo(String value, Map json) {
        MethodChannel channel = AppLogger.channel;
        AppLogger.info("paywallNative: " + value, json, 4);
    }

    public static void logError(String message, Map json) {
        MethodChannel channel = AppLogger.channel;
        AppLogger.warnDefaults("paywallNative: " + message, json, null, 12);
    }

    /**
     * Already on the main looper, the action runs right away and synchronously; from any other
     * thread it is posted to mainHandler and runs later.
     */
    public final void runOnMainThread(Function0 action) {
        if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            action.invoke();
        } else {
            FunctionRunner runner = new FunctionRunner(action, 2);
            mainHandler.post(runner);
        }
    }

    /**
     * For example, 40 dp at density 2.75 gives 110 px.
     */
    public final int dpToPx(int dp) {
        float density = activity.getResources().getDisplayMetrics().density;
        return MathKt.roundToInt((float) dp * density);
    }

    /**
     * Fits the session's design size into the safe area, scaling down but never up, centres the
     * card and sends the page its layout script. Nothing happens for a session other than
     * currentSession, or before the root has been measured.
     */
    public final void applyLayout(ActiveSession session, boolean force) {
        if (currentSession != session) {
            return;
        }

        FrameLayout root = session.root;
        View card = session.card;
        View placeholder = session.placeholder;
        if (root.getWidth() <= 0 || root.getHeight() <= 0) {
            return;
        }

        double density = activity.getResources().getDisplayMetrics().density;
        PaywallLayoutInsets safeInsets = computeSafeInsets(root);
        int safeLeft = safeInsets.left;
        int safeTop = safeInsets.top;
        int safeRight = safeInsets.right;
        int safeBottom = safeInsets.bottom;

        // Usable pixels never drop below 1, so the dp values derived from them stay positive.
        int usableWidth = root.getWidth() - (safeLeft + safeRight);
        if (usableWidth < 1) {
            usableWidth = 1;
        }
        int usableHeight = root.getHeight() - (safeTop + safeBottom);
        if (usableHeight < 1) {
            usableHeight = 1;
        }
        double availableWidth = usableWidth / density;
        double maxVisibleHeight = usableHeight / density;
        Double designWidth = session.designWidth;
        Double designHeight = session.designHeight;
        // When the page has given no design size, the card fills the whole usable area at scale 1.
        double rootDpWidth = designWidth != null ? designWidth : availableWidth;
        double rootDpHeight = designHeight != null ? designHeight : maxVisibleHeight;

        // The placeholder takes the theme background only once the page has been revealed and is
        // not loading; until then it is transparent (0).
        placeholder.setBackgroundColor(session.hasEverRevealed && !session.loading ? session.themeBackgroundArgb : 0);

        // Every dp value must be finite and positive, or the layout throws
        // IllegalArgumentException; NaN also fails, because its comparisons are false.
        List<Double> dimensions = ArraysKt.asList(new Double[]{availableWidth, maxVisibleHeight, rootDpWidth, rootDpHeight});
        for (double dimension : dimensions) {
            if (!(Math.abs(dimension) <= Double.MAX_VALUE) || !(dimension > 0.0)) {
                throw new IllegalArgumentException("Failed requirement.");
            }
        }

        // For example, a usable area of 360x640 dp with a design of 400x800 gives min(1, 0.9, 0.8)
        // = 0.8, a 320x640 dp card, and 640x1280 px at density 2.
        double fittedScale = Math.min(1.0, Math.min(
            availableWidth / rootDpWidth,
            maxVisibleHeight / rootDpHeight
        ));
        double displayDpWidth = rootDpWidth * fittedScale;
        double displayDpHeight = rootDpHeight * fittedScale;
        int displayWidthPx = MathKt.roundToInt(displayDpWidth * density);
        if (displayWidthPx < 1) {
            displayWidthPx = 1;
        }
        int displayHeightPx = MathKt.roundToInt(displayDpHeight * density);
        if (displayHeightPx < 1) {
            displayHeightPx = 1;
        }

        int rootWidth = root.getWidth();
        int rootHeight = root.getHeight();
        if (rootWidth <= 0 || rootHeight <= 0) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        List<Integer> insetValues = ArraysKt.asList(new Integer[]{safeLeft, safeTop, safeRight, safeBottom});
        for (int inset : insetValues) {
            if (inset < 0) {
                throw new IllegalArgumentException("Failed requirement.");
            }
        }
        if (displayWidthPx <= 0 || displayHeightPx <= 0) {
            throw new IllegalArgumentException("Failed requirement.");
        }

        // The margins are the centred position clamped into the safe area. For example, a 1080 px
        // root with a 640 px card and no insets gives (1080-640)/2 = 220, within 0..440. When the
        // card is too wide, the limit falls back to safeLeft, which pins the card to the inset and
        // keeps max >= min as coerceIn requires.
        int maxLeftClamp = rootWidth - safeRight - displayWidthPx;
        if (maxLeftClamp < safeLeft) {
            maxLeftClamp = safeLeft;
        }
        int maxTopClamp = rootHeight - safeBottom - displayHeightPx;
        if (maxTopClamp < safeTop) {
            maxTopClamp = safeTop;
        }
        int leftPx = RangesKt.coerceIn((rootWidth - displayWidthPx) / 2, safeLeft, maxLeftClamp);
        int topPx = RangesKt.coerceIn((rootHeight - displayHeightPx) / 2, safeTop, maxTopClamp);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) card.getLayoutParams();

        // Unchanged geometry: only refresh the loading state.
        if (!force) {
            // Any null last value, as on the first layout, counts as a change.
            if (session.lastDisplayLeftPx != null && session.lastDisplayLeftPx.intValue() == leftPx
                && session.lastDisplayTopPx != null && session.lastDisplayTopPx.intValue() == topPx
                && session.lastDisplayWidthPx != null && session.lastDisplayWidthPx.intValue() == displayWidthPx
                && session.lastDisplayHeightPx != null && session.lastDisplayHeightPx.intValue() == displayHeightPx
                && session.lastDesignWidth != null && session.lastDesignWidth.doubleValue() == rootDpWidth
                && session.lastScale != null && session.lastScale.doubleValue() == fittedScale) {
                applyVisibleState(session);
                return;
            }
        }

        // The new layout sequence goes to PostLayoutCallback together with the script, and the
        // pending report and ack left over from an earlier layout are discarded.
        long layoutGeneration = ++session.visualGate.layoutSequence;
        session.visualGate.pendingReport = null;
        session.visualGate.pendingAck = null;
        session.lastDisplayLeftPx = leftPx;
        session.lastDisplayTopPx = topPx;
        session.lastDisplayWidthPx = displayWidthPx;
        session.lastDisplayHeightPx = displayHeightPx;
        session.lastDesignWidth = rootDpWidth;
        session.lastScale = fittedScale;
        placeholder.setVisibility(0);
        logInfo("layout.applied", MapsKt.mapOf(new Pair[]{
            new Pair("generation", session.navigationGeneration),
            new Pair("designWidth", rootDpWidth),
            new Pair("designHeight", rootDpHeight),
            new Pair("displayWidth", displayDpWidth),
            new Pair("displayHeight", displayDpHeight),
            new Pair("scale", fittedScale)
        }));
        params.width = displayWidthPx;
        params.height = displayHeightPx;
        // 51 is Gravity.TOP | Gravity.LEFT, so the margins are measured from the top-left corner
        // of the root.
        params.gravity = 51;
        params.leftMargin = leftPx;
        params.topMargin = topPx;
        card.setLayoutParams(params);
        session.webView.evaluateJavascript(NumberConverter.toLayoutScript(rootDpWidth, fittedScale), new PostLayoutCallback(layoutGeneration, session, this));
    }

    /**
     * The event is dropped when events are suppressed, when there is no channel, or when it is
     * unforced and the session token is closed. navigationGeneration is added only when it is
     * above 0. The payload is merged last, so its keys can override sessionId or type.
     */
    public final void sendEvent(ActiveSession session, String type, Map payload, boolean force) {
        if (!force && !session.token.isOpen() || eventsSuppressed) {
            return;
        }

        MethodChannel channel = this.channel;
        if (channel == null) {
            return;
        }

        MapBuilder parameters = new MapBuilder();
        parameters.put("sessionId", session.sessionId);
        parameters.put("type", type);
        long generation = session.navigationGeneration;
        if (generation > 0) {
            parameters.put("navigationGeneration", Long.valueOf(generation));
        }
        parameters.putAll(payload);
        channel.invokeMethod("event", parameters.build(), null);
    }

    /**
     * Returns true only when the release completed. A session that is neither current nor open
     * only reports whether the registry still has it releasing.
     */
    public final boolean dismissSession(ActiveSession session, boolean sendEvent, String reason) {
        SessionHost sessionRegistry = this.sessionRegistry;
        if (currentSession != session && !session.token.isOpen()) {
            return sessionRegistry.isReleasing(session.sessionId);
        }

        Map entries = MapsKt.mapOf(new Pair[]{
            new Pair("phase", "releasing"),
            new Pair("reason", reason)
        });
        logInfo("dismiss.requested", entries);

        Object result;
        try {
            // If beginRelease throws, the registry has refused the release: nothing is torn down
            // and the method returns false.
            result = sessionRegistry.beginRelease(session.sessionId);
        } catch (Throwable failure) {
            result = new Result.Failure(failure);
        }
        if (result instanceof Result.Failure) {
            return false;
        }

        removeOverlay(session);
        // The eight WebViewCleanupAction steps run in index order, 0 to 7.
        Function0[] cleanupActions = new Function0[]{
            new WebViewCleanupAction(session, 0),
            new WebViewCleanupAction(session, 1),
            new WebViewCleanupAction(session, 2),
            new WebViewCleanupAction(session, 3),
            new WebViewCleanupAction(session, 4),
            new WebViewCleanupAction(session, 5),
            new WebViewCleanupAction(session, 6),
            new WebViewCleanupAction(session, 7)
        };

        // Every step runs even if an earlier one failed.
        boolean allSucceeded = true;
        for (int index = 0; index < 8; index++) {
            Function0 cleanupAction = cleanupActions[index];
            try {
                cleanupAction.invoke();
            } catch (Throwable failure) {
                allSucceeded = false;
            }
        }

        Object released;
        try {
            // The registry is told whether every step succeeded. Its Boolean answer decides the
            // outcome, and a throw counts as false.
            released = sessionRegistry.release(session.sessionId, allSucceeded);
        } catch (Throwable failure) {
            released = new Result.Failure(failure);
        }
        boolean completed = (Boolean) (released instanceof Result.Failure ? Boolean.FALSE : released);

        // On failure, currentSession stays in place and no dismissed event is sent.
        if (!completed) {
            Map errorEntries = MapsKt.mapOf(new Pair[]{
                new Pair("phase", "unknown"),
                new Pair("reason", reason)
            });
            logError("dismiss.failed", errorEntries);
            return false;
        }

        if (currentSession == session) {
            currentSession = null;
        }

        Map completedEntries = MapsKt.mapOf(new Pair[]{
            new Pair("phase", "released"),
            new Pair("reason", reason)
        });
        logInfo("dismiss.completed", completedEntries);

        if (sendEvent && !eventsSuppressed) {
            Map payload = Collections.singletonMap("reason", reason);
            // Sent forced, so a token already closed by the release does not block it.
            sendEvent(session, "dismissed", payload, true);
        }
        return true;
    }

    /**
     * The queued fade task and the overlay's running animation are both cancelled before the
     * overlay is detached, so no pending fade runs after removal.
     */
    public final void removeOverlay(ActiveSession session) {
        FadeOutTask task = session.pendingMessageDismiss;
        if (task != null) {
            mainHandler.removeCallbacks(task);
        }
        session.pendingMessageDismiss = null;

        View messageOverlay = session.messageOverlay;
        if (messageOverlay != null) {
            messageOverlay.animate().cancel();
            ViewParent parent = messageOverlay.getParent();
            ViewGroup parentLayout = null;
            if (parent instanceof ViewGroup) {
                parentLayout = (ViewGroup) parent;
            }
            if (parentLayout != null) {
                parentLayout.removeView(messageOverlay);
            }
        }
        session.messageOverlay = null;
    }

    /**
     * Layout for the message overlay: wrap-content size, gravity 49 (TOP | CENTER_HORIZONTAL) and
     * 40 dp side margins. The top margin is 6 dp below the safe top inset but never less than 50
     * dp; for example, a 96 px inset at density 2 gives max(100, 12+96) = 108 px.
     */
    public final FrameLayout.LayoutParams createLayoutParams(ActiveSession session) {
        int insets = computeSafeInsets(session.root).top;
        FrameLayout.LayoutParams left = new FrameLayout.LayoutParams(-2, -2, 49);
        left.topMargin = Math.max(dpToPx(50), dpToPx(6) + insets);
        left.setMarginStart(dpToPx(40));
        left.setMarginEnd(dpToPx(40));
        return left;
    }

    /**
     * Makes the given window match the activity window's system UI visibility, bar colours, cutout
     * mode and two window flags.
     */
    public final void copyWindowAppearance(Window window) {
        Window window2 = activity.getWindow();
        window.getDecorView().setSystemUiVisibility(window2.getDecorView().getSystemUiVisibility());
        window.setStatusBarColor(window2.getStatusBarColor());
        window.setNavigationBarColor(window2.getNavigationBarColor());
        window.setNavigationBarDividerColor(window2.getNavigationBarDividerColor());

        // Integer.MIN_VALUE is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which is copied on or off.
        if ((window2.getAttributes().flags & Integer.MIN_VALUE) != 0) {
            window.addFlags(Integer.MIN_VALUE);
        } else {
            window.clearFlags(Integer.MIN_VALUE);
        }

        WindowManager.LayoutParams attributes = window.getAttributes();
        // 8192 is FLAG_SECURE, mirrored from the activity window; -8193 clears only that bit.
        if ((window2.getAttributes().flags & 8192) != 0) {
            attributes.flags |= 8192;
        } else {
            attributes.flags &= -8193;
        }

        attributes.layoutInDisplayCutoutMode = window2.getAttributes().layoutInDisplayCutoutMode;
        window.setAttributes(attributes);
    }

    /**
     * Acts only on the current, dismissible session. It tries a dismissal that sends a dismissed
     * event, and if teardown fails it sends a forced hostFailure event with reason teardownFailed
     * instead.
     */
    public final void onHostFailure(ActiveSession session, String description) {
        if (currentSession == session && session.dismissible) {
            if (!dismissSession(session, true, description)) {
                Map data = Collections.singletonMap("reason", "teardownFailed");
                sendEvent(session, "hostFailure", data, true);
            }
        }
    }

    /**
     * The paywall channel's operations, each answered once. show opens the session named by
     * sessionId in the registry before the dialog is built; the others act on that session.
     */
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        OnceReplier replier = new OnceReplier((io.flutter.plugin.common.a) result);
        switch (call.method) {
            case "show": {
                LinkedHashMap args = toStringKeyMap(call.arguments);
                Object sessionId = args != null ? args.get("sessionId") : null;
                // A missing, non-String or blank sessionId is rejected before the registry is
                // touched.
                if (!(sessionId instanceof String) || ((String) sessionId).isBlank()) {
                    replier.replyError("invalid_argument", "sessionId is required", Collections.singletonMap("ownership", "unknown"));
                    return;
                }
                CanvasDrawTask consent;
                try {
                    // If beginOpen refuses the id with an IllegalStateException, the reply is an
                    // invalid_state error; any other throwable propagates.
                    consent = sessionRegistry.beginOpen((String) sessionId);
                } catch (IllegalStateException failure) {
                    replier.replyError("invalid_state", failure.getMessage(), Collections.singletonMap("ownership", "unknown"));
                    return;
                }
                // The object from beginOpen travels with the show action, which builds the session
                // on the main thread.
                runOnMainThread(new PaywallShowAction(this, args, (String) sessionId, consent, replier));
                return;
            }
            case "evaluateJavascript":
                runOnMainThread(new EvaluateScriptTask(this, call, replier));
                return;
            case "showMessage":
                runOnMainThread(new ShowMessageTask(this, call, replier));
                return;
            case "synchronize":
                runOnMainThread(new SynchronizeLayoutAction(this, call, replier));
                return;
            case "dismiss":
                runOnMainThread(new DismissSessionAction(this, call, replier));
                return;
            default:
                // Unknown methods bypass the replier and answer the raw result directly.
                result.notImplemented();
        }
    }

    /** The bridge's view of currentSession, renewed when the session or its navigation changes. */
    @Override
    public PaywallSession getActiveSession() {
        ActiveSession session = currentSession;
        if (session == null) {
            return null;
        }
        PaywallSession bridge = bridgeSession;
        // A new bridge session is built whenever the lifecycle token or the navigation generation
        // differs, and its message buffer and generation tracker start at the current generation.
        if (bridge == null || bridge.lifecycle != session.token || bridge.navigationGeneration != session.navigationGeneration) {
            bridge = new PaywallSession(session.sessionId, session.trustedOrigin, session.token);
            bridge.navigationGeneration = session.navigationGeneration;
            bridge.messageBuffer.a = session.navigationGeneration;
            bridge.generationTracker.expected = session.navigationGeneration;
            bridgeSession = bridge;
        }
        return bridge;
    }

    /** A bridge event goes to Flutter as an event of the current session. */
    @Override
    public void dispatchEvent(PaywallSession session, String type, Map payload) {
        ActiveSession current = currentSession;
        // Events from a bridge session whose lifecycle token is not the current session's are
        // dropped.
        if (current != null && current.token == session.lifecycle) {
            sendEvent(current, type, payload, false);
        }
    }

    /** Records that the page's host is ready and its buffered messages were flushed. */
    @Override
    public void markReady(PaywallSession session, boolean ready) {
        ActiveSession current = currentSession;
        if (current != null && current.token == session.lifecycle) {
            current.messageGate.flushed = ready;
        }
    }
}
