/*
 * Shows a short message pill over the current paywall session and replies with a session payload.
 * invoke reads sessionId, message and isError from the call arguments and rejects the request with
 * a stale_session error unless all three are valid and the session is current and active. It then
 * removes any earlier overlay, builds an icon plus text row styled from the session theme
 * background, and fades it in over 300 ms. A FadeOutTask is posted on the controller's main
 * handler to run 3000 ms later. The row and the task are stored on the ActiveSession in
 * messageOverlay and pendingMessageDismiss.
 */
package app.canvas;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.flutter.plugin.common.MethodCall;

import java.util.Collections;
import java.util.Map;

import kotlin.jvm.functions.Function0;

import u3.NumberConverter;

public final class ShowMessageTask extends t9.h_2 implements Function0 {
    public final PaywallNativeController owner;
    public final MethodCall call;
    public final OnceReplier result;

    public ShowMessageTask(PaywallNativeController paywallNativeController, MethodCall methodCall, OnceReplier onceReplier) {
        super(0);
        this.owner = paywallNativeController;
        this.call = methodCall;
        this.result = onceReplier;
    }

    @Override
    public final Object invoke() {
        String sessionId;
        String message;
        String trimmedMessage;
        Boolean isError;
        PaywallNativeController paywallNativeController = this.owner;
        final Activity activity = paywallNativeController.activity;
        Map stringKeyMap = PaywallNativeController.toStringKeyMap(this.call.b);
        Object sessionValue = stringKeyMap != null ? stringKeyMap.get("sessionId") : null;
        if (sessionValue instanceof String) {
            sessionId = (String) sessionValue;
        } else {
            sessionId = null;
        }
        Object messageValue = stringKeyMap != null ? stringKeyMap.get("message") : null;
        if (messageValue instanceof String) {
            message = (String) messageValue;
        } else {
            message = null;
        }
        if (message != null) {
            trimmedMessage = ba.h_2.X(message).toString();
        } else {
            trimmedMessage = null;
        }
        Object errorValue = stringKeyMap != null ? stringKeyMap.get("isError") : null;
        if (errorValue instanceof Boolean) {
            // A non-Boolean isError, such as the string "true", counts as missing and fails
            // validation.
            isError = (Boolean) errorValue;
        } else {
            isError = null;
        }
        ActiveSession active = paywallNativeController.currentSession;
        OnceReplier onceReplier = this.result;
        // The 200-character limit applies to the value after ba.h_2.X, so 201 characters there are
        // rejected. Argument and session failures share one error reply with ownership unknown.
        if (sessionId == null || ba.h_2.I(sessionId) || trimmedMessage == null || ba.h_2.I(trimmedMessage) || trimmedMessage.length() > 200 || isError == null || active == null || !t9.g_2.a(active.sessionId, sessionId) || !active.token.isActive()) {
            onceReplier.replyError("stale_session", "paywall session is not active or message is invalid", Collections.singletonMap("ownership", "unknown"));
        } else {
            // removeOverlay runs before messageOverlay is overwritten below, so the old reference
            // is still available for removal.
            paywallNativeController.removeOverlay(active);
            // Dark pill on light themes, light pill on dark themes.
            final boolean lightBackground = Color.luminance(active.themeBackgroundArgb) >= 0.5d;
            final int backgroundColor = lightBackground ? -16776397 : -131587;
            // The text takes the other pill color, so the two colors always swap together.
            final int textColor = lightBackground ? -131587 : -16776397;
            TextView textView = new TextView(activity);
            // The glyph and circle color depend only on isError, and the icon text color is the
            // same in both cases.
            textView.setText(isError.booleanValue() ? "\u00d7" : "!");
            textView.setGravity(17);
            textView.setTextSize(13.0f);
            textView.setTextColor(-1);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(1);
            gradientDrawable.setColor(isError.booleanValue() ? -436901 : -10777345);
            textView.setBackground(gradientDrawable);
            TextView textView2 = new TextView(activity);
            textView2.setText(trimmedMessage);
            textView2.setTextSize(14.0f);
            textView2.setTextColor(textColor);
            // setMaxWidth makes longer messages wrap within this width instead of widening the
            // pill.
            textView2.setMaxWidth(paywallNativeController.dpToPx(420));
            LinearLayout linearLayout = new LinearLayout(activity);
            linearLayout.setOrientation(0);
            linearLayout.setGravity(16);
            linearLayout.setPadding(paywallNativeController.dpToPx(12), paywallNativeController.dpToPx(8), paywallNativeController.dpToPx(14), paywallNativeController.dpToPx(8));
            linearLayout.setElevation(paywallNativeController.dpToPx(10));
            // A clickable row consumes touches on the pill, so they do not pass to views beneath
            // it.
            linearLayout.setClickable(true);
            GradientDrawable gradientDrawable2 = new GradientDrawable();
            gradientDrawable2.setCornerRadius(paywallNativeController.dpToPx(19));
            gradientDrawable2.setColor(backgroundColor);
            linearLayout.setBackground(gradientDrawable2);
            linearLayout.addView(textView, new LinearLayout.LayoutParams(paywallNativeController.dpToPx(20), paywallNativeController.dpToPx(20)));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.setMarginStart(paywallNativeController.dpToPx(8));
            linearLayout.addView(textView2, layoutParams);
            // The row starts fully transparent so the 300 ms animation below fades it in from
            // zero.
            linearLayout.setAlpha(0.0f);
            active.messageOverlay = linearLayout;
            active.root.addView(linearLayout, paywallNativeController.createLayoutParams(active));
            linearLayout.animate().alpha(1.0f).setDuration(300L).start();
            FadeOutTask fadeOut = new FadeOutTask(paywallNativeController, active, linearLayout);
            active.pendingMessageDismiss = fadeOut;
            paywallNativeController.mainHandler.postDelayed(fadeOut, 3000L);
            // Success is sent as soon as the pill is shown and its fade-out is scheduled, not when
            // it disappears.
            onceReplier.replySuccess(NumberConverter.sessionPayload(null, sessionId, "showMessage", "active"));
        }
        return c9.v_2.a;
    }
}
