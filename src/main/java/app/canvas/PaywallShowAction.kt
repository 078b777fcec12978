/*
 * Checks a request's parameters, builds a full-screen dialog around a WebView for one trusted
 * origin, registers the placement as opened, loads the page and replies through the repository.
 * One try block does the work in order: read and check the arguments, assemble the views, wire the
 * listeners to a shared ActiveSession, show the dialog, mark the session opened, then load the
 * URL. A throw at any step leads to a teardown path. That path fences the registry, runs every
 * cleanup step, releases the placement, clears the controller's current session if it matches, and
 * replies with an error code. The success path returns early, so teardown never follows a
 * successful show.
 */
package app.canvas

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.webkit.WebViewCompat
import app.activity.isResumedPresentableActivity
import app.bridge.OnceWebMessageListenerHandler
import app.paywall.isSameOrigin
import app.paywall.show
import app.webbridge.MessageListenerHandle
import app.webbridge.createWebMessageListener
import app.webview2.SessionHost
import app.webview3.PageWebViewClient
import com.obnevio.gaganote.R
import java.net.URI

/**
 * Being a `() -> Unit`, an instance can be passed wherever a no-argument function is expected.
 * Each invoke makes one show attempt for this placement and replies through repository on both the
 * success and the failure path.
 */
class PaywallShowAction(
    val controller: PaywallNativeController,
    params: LinkedHashMap<*, *>?,
    val placement: String,
    val consent: CanvasDrawTask,
    val repository: OnceReplier,
) : () -> Unit {
    /**
     * Read-only view of the given map; when it is null every lookup below yields null, so the
     * first require fails.
     */
    val params: Map<*, *>? = params

    override fun invoke(): Unit {
        val sessionRegistry: SessionHost = controller.sessionRegistry
        val activity: Activity = controller.activity
        // These stay null until their object is created, so the cleanup lambdas, which use safe
        // calls, only touch what exists.
        var dialog: Dialog? = null
        var webView: WebView? = null
        var listener: MessageListenerHandle? = null
        // Only failures after the arguments were validated are logged as rejected shows.
        var validated: Boolean = false
        var synchronousFailure: Throwable? = null
        try {
            // Each value is read with a safe cast, so a wrong type becomes null instead of
            // throwing; for example a String "true" under consentGranted gives null and is
            // rejected as missing consent.
            val url: String? = params
                ?.get("url") as? String
            val trustedOrigin: String? = params
                ?.get("trustedOrigin") as? String
            val closeLabel: String? = params
                ?.get("closeLabel") as? String
            val consentGranted: Boolean? = params
                ?.get("consentGranted") as? Boolean
            // Number is accepted so Int, Long and Double entries all convert; toInt on a Long
            // keeps only its low 32 bits.
            val backgroundArgb: Int? = (params
                ?.get("themeBackgroundArgb") as? Number
                )?.toInt()
            val loadingColor: Int? = (params
                ?.get("loadingColorArgb") as? Number
                )?.toInt()
            // require throws IllegalArgumentException, which is not a BridgeException, so a bad
            // URL or origin replies "show_failed" and, with validated still false, logs nothing.
            require(
                url != null &&
                    !url.isBlank() &&
                    trustedOrigin != null &&
                    !trustedOrigin.isBlank() &&
                    url.isSameOrigin(trustedOrigin),
            )
            // The label becomes the close button's contentDescription, so it must be non-blank and
            // at most 80 characters.
            require(
                closeLabel != null &&
                    !closeLabel.isBlank() &&
                    closeLabel.length <= 80,
            )
            require(backgroundArgb != null && loadingColor != null)
            // Consent must be exactly true; null and false are both refused, and an activity that
            // is not resumed and presentable gets the same "privacy_required" reason.
            if (
                consentGranted != true ||
                    !activity.isResumedPresentableActivity()
            ) {
                throw BridgeException(
                    "privacy_required",
                    "privacy consent is required",
                )
            }
            validated = true
            // Only the origin's host is logged, not the page URL.
            PaywallNativeController.logInfo(
                "show.requested",
                mapOf(
                    "phase" to "opening",
                    "host" to URI(trustedOrigin).host,
                ),
            )
            // Comparing with != true treats a null answer the same as false.
            if (
                controller.defaultProvider() != true
            ) {
                throw BridgeException(
                    "unsupported_webview",
                    "required WebView features are unavailable",
                )
            }
            // A closed consent throws IllegalStateException here and ends as "show_failed".
            check(consent.isOpen())
            dialog = Dialog(
                activity,
                R.style.Theme_Gaganote_PaywallDialog,
            )

            // Non-null local copies feed the constructors and listeners, while the nullable vars
            // above remain for cleanup.
            val localDialog: Dialog = dialog
            val localOuter = FrameLayout(activity)
            localOuter.setBackgroundColor(0x66000111)
            localOuter.isClickable = true
            val localContainer = FrameLayout(activity)
            localContainer.isClickable = true
            localContainer.clipChildren = true
            val localWebView = controller.mapper(activity)
            localWebView.setBackgroundColor(0)
            // The WebView starts transparent and almost invisible, so the loading layer above it
            // is what shows first.
            localWebView.alpha = 0.01f
            @Suppress("SetJavaScriptEnabled")
            localWebView.settings.javaScriptEnabled = true
            localWebView.settings.domStorageEnabled = true
            localWebView.settings.useWideViewPort = true
            localWebView.settings.loadWithOverviewMode = false
            localWebView.settings.builtInZoomControls = false
            localWebView.settings.displayZoomControls = false
            localWebView.settings.allowFileAccess = false
            localWebView.settings.allowContentAccess = false
            localWebView.settings.mixedContentMode =
                WebSettings.MIXED_CONTENT_NEVER_ALLOW
            // Published right after setup so teardown can stop and destroy it if any later step
            // throws.
            webView = localWebView
            val localLoading = FrameLayout(activity)
            localLoading.setBackgroundColor(Color.TRANSPARENT)
            val localSpinner = SpinnerView(
                activity,
                loadingColor,
            )
            localLoading.addView(
                localSpinner,
                FrameLayout.LayoutParams(
                    controller.dpToPx(40),
                    controller.dpToPx(40),
                    Gravity.CENTER,
                ),
            )
            // The close button starts GONE and reads the validated label to accessibility
            // services.
            val localClose = TextView(activity)
            localClose.text = "×"
            localClose.contentDescription = closeLabel
            localClose.gravity = Gravity.CENTER
            localClose.textSize = 28f
            localClose.setTextColor(Color.WHITE)
            localClose.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(0x88000000.toInt())
            }
            localClose.visibility = View.GONE
            // FrameLayout draws later children on top, so the order is WebView, then the loading
            // layer, then the close button in the top-end corner with 12dp margins.
            localContainer.addView(
                localWebView,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                ),
            )
            localContainer.addView(
                localLoading,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                ),
            )
            localContainer.addView(
                localClose,
                FrameLayout.LayoutParams(
                    controller.dpToPx(44),
                    controller.dpToPx(44),
                    Gravity.TOP or Gravity.END,
                ).apply {
                    topMargin = controller.dpToPx(12)
                    marginEnd = controller.dpToPx(12)
                },
            )
            localOuter.addView(
                localContainer,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER,
                ),
            )
            // The same single-origin set goes to the listener handle and the registered bridge, so
            // only frames from trustedOrigin can post to it.
            val origins = setOf(trustedOrigin)
            val localListener = localWebView.createWebMessageListener(origins)
            // Stored before registration so teardown still removes it if addWebMessageListener
            // throws.
            listener = localListener
            WebViewCompat.addWebMessageListener(
                localWebView,
                "gaganotePaywallBridge",
                origins,
                OnceWebMessageListenerHandler(
                controller,
                placement,
            ),
            )
            // ActiveSession gathers every view, the listener and the fallback background into the
            // one object shared by the page client and the click, key and layout listeners.
            val localActive = ActiveSession(
                placement,
                consent,
                trustedOrigin,
                localDialog,
                localOuter,
                localContainer,
                localWebView,
                localLoading,
                localSpinner,
                localClose,
                localListener,
                backgroundArgb,
            )
            localWebView.webViewClient = PageWebViewClient(
                localActive,
                controller,
            )
            localOuter.setOnClickListener(
                OutsideTapListener(
                    localActive,
                    controller,
                ),
            )
            // The clickable container takes touches inside it with no action, so only taps on the
            // outer layer reach OutsideTapListener.
            localContainer.setOnClickListener { }
            localClose.setOnClickListener(
                OutsideTapListener(
                    controller,
                    localActive,
                ),
            )
            // With cancel and cancel-on-touch-outside off, back presses and outside taps close
            // nothing by default; they go only through BackKeyListener and OutsideTapListener.
            localDialog.setCancelable(false)
            localDialog.setCanceledOnTouchOutside(false)
            localDialog.setOnKeyListener(
                BackKeyListener(
                    localActive,
                    controller,
                ),
            )
            localOuter.addOnLayoutChangeListener(
                LayoutChangeListener(
                    controller,
                    localActive,
                ),
            )
            localDialog.setContentView(localOuter)
            // The window gets a transparent background and full-screen size before show, so only
            // the outer layer's own color shows behind the content.
            localDialog.window?.let { window: Window ->
                window.setBackgroundDrawableResource(android.R.color.transparent)
                window.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                )
                controller.copyWindowAppearance(window)
            }
            localDialog.show()
            // Size and appearance are applied again once show has attached the window.
            localDialog.window?.let { window: Window ->
                window.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                )
                controller.copyWindowAppearance(window)
            }
            // Consent is checked again after showing; if it closed in between, the shown dialog is
            // torn down by the failure path.
            check(consent.isOpen())
            // A false result from markOpened fails the check below, so the controller's current
            // session is only set for a placement the registry accepted.
            val accepted: Boolean = sessionRegistry.markOpened(
                placement,
                consent,
            )
            check(accepted)
            controller.currentSession = localActive
            // Lays the session out once without animation before content arrives.
            controller.applyLayout(
                localActive,
                false,
            )
            // The page loads last, after the bridge, the session and the registry entry are all in
            // place.
            localWebView.loadUrl(url)
            PaywallNativeController.logInfo(
                "show.succeeded",
                mapOf("phase" to "active"),
            )
            repository.replySuccess(
                show(
                    null,
                    placement,
                    "show",
                    "active",
                ),
            )
            // Returning here keeps the teardown below for failures only.
            return
        } catch (throwable: Throwable) {
            synchronousFailure = throwable
        }
        val failure: Throwable? = synchronousFailure
        // beginRelease runs even when nothing was opened; runCatching keeps a throw here from
        // skipping cleanup, but it forces released to false.
        val drained = runCatching {
            sessionRegistry.beginRelease(placement)
        }
        val drainFenceFailed: Boolean = drained.isFailure
        // Every cleanup step runs even when an earlier one throws; any failure is reported on release.
        val cleanups = arrayOf<() -> Unit>(
            { webView?.stopLoading() },
            { webView?.let { WebViewCompat.removeWebMessageListener(it, "gaganotePaywallBridge") } },
            { listener?.remove() },
            { webView?.loadUrl("about:blank") },
            { webView?.removeAllViews() },
            { (webView?.parent as? ViewGroup)?.removeView(webView) },
            { webView?.destroy() },
            { dialog?.dismiss() },
        )
        var cleanupSucceeded: Boolean = true
        // Order matters: loading stops and the bridge is removed before the page is blanked, and
        // the WebView is detached from its parent before destroy, with the dialog dismissed last.
        for (cleanup in cleanups) {
            try {
                cleanup()
            } catch (throwable: Throwable) {
                cleanupSucceeded = false
            }
        }
        // Ownership counts as released only when both the fence and release succeed; a throw from
        // release also gives false.
        val released: Boolean = if (drainFenceFailed) {
            false
        } else {
            (runCatching { sessionRegistry.release(
                placement,
                cleanupSucceeded,
            ) }
                .getOrDefault(false))
        }
        if (released) {
            val activeSession: ActiveSession? = controller.currentSession
            // Only a session for this placement is cleared, so another placement's active session
            // is left alone.
            if (activeSession?.sessionId == placement) {
                controller.currentSession = null
            }
        }

        // Any non-bridge failure gets the generic code, for example a blank URL replies
        // "show_failed" with "native paywall creation failed".
        val bridgeFailure: BridgeException? = failure as? BridgeException
        val reason: String = bridgeFailure?.reason ?: "show_failed"
        if (validated) {
            // The diagnostic phase mirrors ownership after release.
            PaywallNativeController.logError(
                "show.rejected",
                mapOf(
                    "phase" to if (released) "released" else "unknown",
                    "errorType" to reason,
                ),
            )
        }
        val details: String? = bridgeFailure?.message
        // The ownership detail tells the caller whether the placement was released or is in an
        // unknown state.
        repository.replyError(
            reason,
            details ?: "native paywall creation failed",
            mapOf("ownership" to if (released) "released" else "unknown"),
        )
    }
}
