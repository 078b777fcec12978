/*
 * Handles WebView page events in one of two modes, chosen by the constructor. In popup mode, built
 * by PopupWindowChromeClient for a new window, lifecycle calls go to the base client, and
 * navigations reaching shouldOverrideUrlLoading are sent to the opener WebView. In session mode,
 * events for URLs that pass isTrustedOrigin reset per-navigation state on ActiveSession, update
 * the placeholder, progress and close views, and emit events through PaywallNativeController.
 * Main-frame errors hide the page and post a visual state callback, and untrusted main-frame
 * navigations are reported instead of loaded.
 */
package app.webview3;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.WeakHashMap;

import app.canvas.ActiveSession;
import app.canvas.LayoutCompletion;
import app.canvas.PaywallNativeController;
import app.canvas.VisualGate;
import messaging.MessageGate;
import app.util.NumberConverter;
import app.webkit.VisualStateCallbackAdapter;
import app.webkit.VisualStateCompat;

public final class PageWebViewClient extends WebViewClient {
   // 0: popup window that hands its navigations to the opener; 1: client of a session page
   public final int mode;
   /**
    * Holds a PopupWindowChromeClient in popup mode and a PaywallNativeController in session mode;
    * each use casts it according to mode.
    */
   public final Object owner;
   /**
    * Holds the opener WebView in popup mode and the ActiveSession in session mode.
    */
   public final Object source;

   public PageWebViewClient(PopupWindowChromeClient chromeClient, WebView opener) {
      this.mode = 0;
      this.owner = chromeClient;
      this.source = opener;
   }

   public PageWebViewClient(ActiveSession session, PaywallNativeController controller) {
      this.mode = 1;
      this.source = session;
      this.owner = controller;
   }

   @Override
   public void onPageFinished(WebView view, String url) {
      switch (this.mode) {
         case 0:
            super.onPageFinished(view, url);
            break;
         case 1:
            ActiveSession session = (ActiveSession)this.source;
            // A finish on a URL that fails the origin check emits nothing.
            if (NumberConverter.isTrustedOrigin(url, session.trustedOrigin)) {
               PaywallNativeController.logInfo("page.finished", Collections.singletonMap("generation", session.navigationGeneration));
               PaywallNativeController.emitEventWithDefaults((PaywallNativeController)this.owner, session, "pageReadyForBridgeInit", null, 12);
            }
      }
   }

   @Override
   public void onPageStarted(WebView view, String url, Bitmap favicon) {
      switch (this.mode) {
         case 0:
            super.onPageStarted(view, url, favicon);
            break;
         case 1:
            ActiveSession session = (ActiveSession)this.source;
            View placeholder = session.placeholder;
            // Starts on untrusted URLs change no state, so the generation moves only for
            // trusted-origin navigations.
            if (NumberConverter.isTrustedOrigin(url, session.trustedOrigin)) {
               // The generation is bumped first so that both gates adopt the new value. For
               // example, 3 becomes 4, the message and visual gates both take 4, and message
               // sequencing restarts at 0 with its pending list emptied.
               session.navigationGeneration++;
               session.businessGateOpen = false;
               MessageGate messageGate = session.messageGate;
               messageGate.generation = session.navigationGeneration;
               messageGate.nextSequence = 0;
               ((ArrayList)messageGate.pending).clear();
               messageGate.flushed = false;
               VisualGate visualGate = session.visualGate;
               visualGate.generation = session.navigationGeneration;
               visualGate.lastCommitted = null;
               visualGate.pendingCommit = null;
               visualGate.pendingTimeout = null;
               // Display geometry, scale, and the readiness and error flags from the previous
               // generation are all reset, so none carry over to the new page.
               session.lastDisplayLeftPx = null;
               session.lastDisplayTopPx = null;
               session.lastDisplayWidthPx = null;
               session.lastDisplayHeightPx = null;
               session.lastDesignWidth = null;
               session.lastScale = null;
               session.messageFailureEmitted = false;
               session.visualReady = false;
               session.hasLoadError = false;
               session.loadErrorVisualCommitted = false;
               int themeColor = session.themeBackgroundArgb;
               boolean transparent;
               // The placeholder is transparent (color 0) unless the page was revealed before and
               // is not loading. On a first load, hasEverRevealed is false, so the color is 0. A
               // later start with loading false uses themeBackgroundArgb.
               if (session.hasEverRevealed && !session.loading) {
                  transparent = false;
               } else {
                  transparent = true;
               }

               int backgroundColor;
               if (transparent) {
                  backgroundColor = 0;
               } else {
                  backgroundColor = themeColor;
               }

               placeholder.setBackgroundColor(backgroundColor);
               // Visibility 0 is View.VISIBLE and 8 is View.GONE, so the placeholder and progress
               // show while the close control is hidden.
               placeholder.setVisibility(0);
               session.progress.setVisibility(0);
               session.close.setVisibility(8);
               // A never-revealed WebView is set to alpha 0.01; a revealed one keeps its current
               // alpha.
               if (!session.hasEverRevealed) {
                  session.webView.setAlpha(0.01F);
               }

               PaywallNativeController.logInfo("page.started", Collections.singletonMap("generation", session.navigationGeneration));
               PaywallNativeController.emitEventWithDefaults((PaywallNativeController)this.owner, session, "navigationStarted", null, 12);
            }
      }
   }

   @Override
   public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
      switch (this.mode) {
         case 0:
            super.onReceivedError(view, request, error);
            break;
         case 1:
            PaywallNativeController controller = (PaywallNativeController)this.owner;
            ActiveSession session = (ActiveSession)this.source;
            // Subresource errors are ignored. Only a main-frame failure marks the session as
            // errored and closes the business gate.
            if (request.isForMainFrame()) {
               session.businessGateOpen = false;
               session.hasLoadError = true;
               session.loadErrorVisualCommitted = false;
               VisualGate visualGate = session.visualGate;
               // requestId ties the completion to this error; for example, 5 becomes 6, and the
               // callback is posted with 6. Clearing pendingCommit and pendingTimeout drops work
               // queued for the earlier request.
               long requestId = ++visualGate.requestId;
               visualGate.pendingCommit = null;
               visualGate.pendingTimeout = null;
               // The generation is captured before the asynchronous callback is posted and is
               // handed to the completion along with requestId.
               long generation = session.navigationGeneration;
               PaywallNativeController.applyHiddenState(session);
               LayoutCompletion completion = new LayoutCompletion(requestId, controller, session, generation);
               WeakHashMap viewMap = VisualStateCompat.viewMap;
               // The completion runs once the frame for this request id has been drawn
               view.postVisualStateCallback(requestId, new VisualStateCallbackAdapter(completion));
               PaywallNativeController.logError("page.error", d9.v_2.m(new c9.e_2[]{new c9.e_2("generation", session.navigationGeneration), new c9.e_2("errorType", "webResourceError"), new c9.e_2("errorCode", error.getErrorCode())}));
               PaywallNativeController.emitEventWithDefaults(controller, session, "loadError", Collections.singletonMap("code", error.getErrorCode()), 8);
            }
      }
   }

   @Override
   public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
      boolean handled;
      switch (this.mode) {
         case 0:
            handled = super.onRenderProcessGone(view, detail);
            break;
         case 1:
            // Returning true tells WebView the app handled the renderer loss, so the process is
            // not killed. didCrash separates a crash from a renderer killed by the system.
            PaywallNativeController.logError(
               "renderProcessGone",
               d9.v_2.m(new c9.e_2[]{new c9.e_2("generation", ((ActiveSession)this.source).navigationGeneration), new c9.e_2("didCrash", detail.didCrash())})
            );
            PaywallNativeController.emitEventWithDefaults(
               (PaywallNativeController)this.owner,
               (ActiveSession)this.source,
               "hostFailure",
               d9.v_2.m(new c9.e_2[]{new c9.e_2("reason", "rendererGone"), new c9.e_2("didCrash", detail.didCrash())}),
               8
            );
            handled = true;
            break;
         default:
            handled = super.onRenderProcessGone(view, detail);
      }

      return handled;
   }

   @Override
   public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
      boolean handled;
      switch (this.mode) {
         case 0:
            // The popup never loads a URL itself. The opener's client decides first; otherwise the
            // URL loads in the opener. True is returned either way.
            WebView opener = (WebView)this.source;
            if (((PopupWindowChromeClient)this.owner).viewClient.shouldOverrideUrlLoading(opener, request)) {
               handled = true;
               break;
            }

            opener.loadUrl(request.getUrl().toString());
            handled = true;
            break;
         case 1:
            ActiveSession session = (ActiveSession)this.source;
            // Subframe navigations always proceed; only main-frame navigations are checked against
            // the origin.
            if (request.isForMainFrame()) {
               String url = request.getUrl().toString();
               // Returning false lets the WebView load trusted-origin URLs itself.
               if (NumberConverter.isTrustedOrigin(url, session.trustedOrigin)) {
                  handled = false;
                  break;
               }

               // Any other main-frame URL is reported as externalNavigationRequested and blocked
               // by returning true.
               PaywallNativeController controller = (PaywallNativeController)this.owner;
               PaywallNativeController.emitEventWithDefaults(
                  controller, session, "externalNavigationRequested", Collections.singletonMap("url", url), 8
               );
               handled = true;
               break;
            }

            handled = false;
            break;
         default:
            handled = false;
      }

      return handled;
   }
}
