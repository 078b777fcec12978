/*
 * Handles a synchronize method call for the active paywall session. It reads the session id,
 * revision, design size, loading and dismissible flags and theme colour from the arguments, checks
 * them against the host's current session, and applies them only for a revision newer than the
 * last accepted one. Outcomes reply through OnceReplier with invalid_argument, stale_session,
 * invalid_state or success, except the two size checks that call androidx.lifecycle.s_2.n and
 * return null.
 */
package app.canvas;

import android.view.View;

import io.flutter.plugin.common.MethodCall;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.functions.Function0;

import collections.MapUtils;
import core.Pair2;
import core.UnitValue;
import lambdas.LambdaBase;
import numbers.NumberConverter;
import text.StringUtils;

public final class SynchronizeLayoutAction extends LambdaBase implements Function0 {

    public final PaywallNativeController host;
    public final MethodCall call;
    public final OnceReplier result;

    public SynchronizeLayoutAction(PaywallNativeController host, MethodCall call, OnceReplier result) {
        super(0);
        this.host = host;
        this.call = call;
        this.result = result;
    }

    @Override
    public final Object invoke() {
        // If toStringKeyMap returns null, sessionId stays null and the call ends with
        // invalid_argument below.
        LinkedHashMap args = PaywallNativeController.toStringKeyMap(call.arguments);
        Object sessionValue = args != null ? args.get("sessionId") : null;
        String sessionId = sessionValue instanceof String ? (String) sessionValue : null;
        Object revisionValue = args != null ? args.get("revision") : null;
        Number revisionNumber = revisionValue instanceof Number ? (Number) revisionValue : null;
        // Any Number is accepted and truncated by longValue, so a revision of 3.7 becomes 3.
        Long revision = revisionNumber != null ? Long.valueOf(revisionNumber.longValue()) : null;

        PaywallNativeController host = this.host;
        ActiveSession session = host.currentSession;
        OnceReplier request = result;

        // Missing, blank or non-positive values fail before the session is looked at, with
        // ownership reported as unknown.
        if (sessionId == null || StringUtils.isBlank(sessionId) || revision == null ||
                revision.longValue() <= 0L) {
            Map argumentPayload = Collections.singletonMap("ownership", "unknown");
            request.replyError("invalid_argument", "invalid synchronize arguments", argumentPayload);
            return UnitValue.INSTANCE;
        }

        // The current session must have the same id and a token still reported current; otherwise
        // the request ends as stale_session.
        if (session != null && Objects.equals(session.sessionId, sessionId) && session.token.isCurrent()) {
            Object designWidth = args.get("designWidth");
            Object designHeight = args.get("designHeight");

            Double widthOpt = designWidth == null ? null : NumberConverter.toDouble(designWidth);
            Double heightOpt = designHeight == null ? null : NumberConverter.toDouble(designHeight);

            Object loading = args.get("loading");
            Boolean loadingFlag = loading instanceof Boolean ? (Boolean) loading : null;

            Object dismissible = args.get("dismissible");
            Boolean dismissibleFlag = dismissible instanceof Boolean ? (Boolean) dismissible : null;

            Object themeBg = args.get("themeBackgroundArgb");
            Number themeNumber = themeBg instanceof Number ? (Number) themeBg : null;
            // intValue keeps the low 32 bits, so a colour sent as a wider long is truncated to an
            // int ARGB value.
            Integer themeArgb = themeNumber != null ? Integer.valueOf(themeNumber.intValue()) : null;

            // Width and height come together, parse as numbers, and all flags are present.
            if ((designWidth == null) == (designHeight == null) &&
                    (designWidth == null || (widthOpt != null && heightOpt != null)) &&
                    loadingFlag != null && dismissibleFlag != null && themeArgb != null) {
                // Only a revision newer than the last accepted one is applied.
                if (revision.longValue() > session.revisionGate.totalMicros) {
                    // The gate advances before the orientation check, so a size deferred below
                    // still uses up this revision, and a resend with the same revision is answered
                    // with invalid_state.
                    session.revisionGate.totalMicros = revision.longValue();
                    Boolean targetLandscape = session.pendingResponsiveLandscape;
                    applySize:
                    {
                        // The finite-and-positive and orientation checks run only when both sizes
                        // and a pending target orientation exist; with no target, any parsed size
                        // is stored unchecked.
                        if (widthOpt != null && heightOpt != null && targetLandscape != null) {
                            double widthValue = widthOpt;
                            double heightValue = heightOpt;
                            boolean landscape = targetLandscape;
                            // The negated comparisons make NaN fail both tests and infinity fail
                            // the first; zero and negative values fail the second.
                            if (!(Math.abs(widthValue) <= Double.MAX_VALUE) || !(widthValue > 0.0)) {
                                androidx.lifecycle.s_2.n("Failed requirement.");
                                return null;
                            }
                            if (!(Math.abs(heightValue) <= Double.MAX_VALUE) || !(heightValue > 0.0)) {
                                androidx.lifecycle.s_2.n("Failed requirement.");
                                return null;
                            }
                            // A size whose orientation disagrees with the cached target keeps the previous size.
                            if (widthValue != heightValue && (widthValue > heightValue) != landscape) {
                                // Example: 800 by 600 against a portrait target gives true !=
                                // false and is deferred, keeping the stored size and the pending
                                // target; equal sides always pass.
                                PaywallNativeController.logInfo("layout.deferred",
                                        MapUtils.mapOf(new Pair2("revision", revision),
                                                new Pair2("reason", "cachedOrientation"),
                                                new Pair2("targetLandscape", targetLandscape)));
                                break applySize;
                            }
                        }
                        // Reached when nothing deferred; an absent width and height store null,
                        // clearing any earlier size, while the pending target is kept.
                        session.designWidth = widthOpt;
                        session.designHeight = heightOpt;
                        if (widthOpt != null && heightOpt != null) {
                            // A fully applied size uses up the cached orientation target.
                            session.pendingResponsiveLandscape = null;
                        }
                    }
                    // Flags and theme are applied even when the size was deferred.
                    session.loading = loadingFlag.booleanValue();
                    session.dismissible = dismissibleFlag.booleanValue();
                    session.themeBackgroundArgb = themeArgb;

                    View placeholderView = session.placeholder;
                    // The theme colour shows only once the session has revealed and is not
                    // loading; otherwise 0, fully transparent as an Android ARGB colour, is set.
                    int nextBackground = session.hasEverRevealed && !session.loading ?
                            themeArgb.intValue() : 0;
                    placeholderView.setBackgroundColor(nextBackground);
                    PaywallNativeController.applyVisibleState(session);
                    PaywallNativeController.logInfo("layout.received",
                            MapUtils.mapOf(new Pair2("revision", revision),
                                    new Pair2("designWidth", widthOpt),
                                    new Pair2("designHeight", heightOpt),
                                    new Pair2("loading", loadingFlag)));

                    // Layout runs after the fields, background and visibility are updated, and the
                    // success reply that follows carries the revision and session id.
                    host.applyLayout(session, false);
                    request.replySuccess(NumberConverter.resultFor(revision.longValue(),
                            sessionId, "synchronize", "active"));
                    return UnitValue.INSTANCE;
                }
            }
            // Reached for a bad field combination or a revision not above the stored one, with
            // ownership reported as active.
            PaywallNativeController.logError("layout.ignored",
                    MapUtils.mapOf(new Pair2("revision", revision),
                            new Pair2("errorType", "invalidOrStaleState")));
            Map invalidStatePayload = Collections.singletonMap("ownership", "active");
            request.replyError("invalid_state", "invalid or stale paywall state", invalidStatePayload);
            return UnitValue.INSTANCE;
        }

        // With no matching current session, the reply reports ownership as unknown.
        Map stalePayload = Collections.singletonMap("ownership", "unknown");
        request.replyError("stale_session", "paywall session is not active", stalePayload);
        return UnitValue.INSTANCE;
    }
}
