/*
 * Chrome callbacks for the paywall's page view. JS prompts are swallowed, and a marked result
 * prompt is dispatched to the container; progress drives the page's bar; page titles update the
 * container's title view unless they look like URLs.
 */
package app.webview2;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.permission.DispatchTask;

public final class WebChromeClientImpl extends WebChromeClient {
    public final WebPageView host;

    public WebChromeClientImpl(WebPageView webPageView) {
        this.host = webPageView;
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onJsPrompt(WebView webView, String str, String str2, String str3, JsPromptResult jsPromptResult) {
        PaywallContainer paywallContainer = (PaywallContainer) this.host.paywall;
        synchronized (paywallContainer) {
            // A prompt whose message starts with <head> and contains sdk_result_code: posts
            // DispatchTask 19 for the container on the UI thread. Every prompt is then cancelled
            // and true is returned, so no prompt dialog appears.
            if (str2.startsWith("<head>") && str2.contains("sdk_result_code:")) {
                paywallContainer.activity.runOnUiThread(new DispatchTask(19, paywallContainer));
            }
            jsPromptResult.cancel();
        }
        return true;
    }

    @Override // android.webkit.WebChromeClient
    public final void onProgressChanged(WebView webView, int i) {
        WebPageView webPageView = this.host;
        if (webPageView.settings.showProgress) {
            ProgressBar progressBar = webPageView.progressBar;
            // Example: 95 hides the bar (INVISIBLE), while 40 shows it again if hidden and sets
            // 40; with showProgress off the bar is GONE.
            if (i > 90) {
                progressBar.setVisibility(4);
            } else {
                if (progressBar.getVisibility() == 4) {
                    webPageView.progressBar.setVisibility(0);
                }
                webPageView.progressBar.setProgress(i);
            }
        } else {
            webPageView.progressBar.setVisibility(8);
        }
    }

    @Override // android.webkit.WebChromeClient
    public final void onReceivedTitle(WebView webView, String str) {
        WebPageView webPageView = this.host;
        PaywallContainer paywallContainer = (PaywallContainer) webPageView.paywall;
        synchronized (paywallContainer) {
            // Skips titles that begin with http or that end the current URL, for example the title
            // pay.html for a URL ending in /pay.html.
            if ((!str.startsWith("http")) && (!webPageView.getUrl().endsWith(str))) {
                paywallContainer.webPage.getTitle().setText(str);
            }
        }
    }
}
