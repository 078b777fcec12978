/*
 * Page lifecycle callbacks for the paywall's web view, run under the container's lock where they
 * touch it. Load start and finish are recorded as stats events with a timestamp and refresh the
 * container's state, while finish and errors show the refresh button again. SSL errors go to a
 * UI-thread task, requests may be answered from local file copies, and URL overrides route bridge,
 * quit, web and other-app links.
 */
package app.webview2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import localpay.LocalWebPayHolder;
import localpay.LocalWebPayManager;
import tracking.StatsContext;
import ssl.SslErrorTask;
import app.stats.FilePickerUtils;
import app.stats.StatisticRecorder;
import app.stats.StatisticsHelper;
import web.UrlHelper;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;

public final class WebViewClientImpl extends WebViewClient {
    public final WebPageView host;

    public WebViewClientImpl(WebPageView webPageView) {
        this.host = webPageView;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String str) {
        WebPageView webPageView = this.host;
        PaywallContainer paywallContainer = (PaywallContainer) webPageView.clientPaywall;
        synchronized (paywallContainer) {
            // The value is milliseconds since boot, a bar, then the URL as formatted by UrlHelper.
            StatisticsHelper.recordEvent(paywallContainer.stats, "biz", "h5ldd", SystemClock.elapsedRealtime() + "|" + UrlHelper.format(str));
            paywallContainer.refreshState();
            // 0 is VISIBLE; RefreshClickListener hid the button while reloading.
            webPageView.getRefreshButton().setVisibility(0);
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        PaywallContainer paywallContainer = (PaywallContainer) this.host.clientPaywall;
        synchronized (paywallContainer) {
            StatisticsHelper.recordEvent(paywallContainer.stats, "biz", "h5ld", SystemClock.elapsedRealtime() + "|" + UrlHelper.format(str));
            // Empty URLs and .apk downloads do not refresh the container state.
            if (!TextUtils.isEmpty(str) && !str.endsWith(".apk")) {
                paywallContainer.refreshState();
            }
        }
        super.onPageFinished(webView, str);
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedError(WebView webView, int i, String str, String str2) {
        WebPageView webPageView = this.host;
        PaywallContainer paywallContainer = (PaywallContainer) webPageView.clientPaywall;
        synchronized (paywallContainer) {
            paywallContainer.errorOccurred = true;
            // Records the error code and failing URL, then shows refresh again so the page can be
            // retried.
            StatisticsHelper.recordError(paywallContainer.stats, "net", "webError", "onReceivedError:" + i + "|" + str2);
            webPageView.getRefreshButton().setVisibility(0);
        }
        super.onReceivedError(webView, i, str, str2);
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        PaywallContainer paywallContainer = (PaywallContainer) this.host.clientPaywall;
        synchronized (paywallContainer) {
            Activity activity = paywallContainer.activity;
            // Without an activity nothing is recorded or posted; with one, the handler is passed
            // to SslErrorTask of kind 4 on the UI thread to decide.
            if (activity != null) {
                StatisticsHelper.recordError(paywallContainer.stats, "net", "SSLError", "2-" + sslError);
                activity.runOnUiThread(new SslErrorTask(paywallContainer, activity, sslErrorHandler, 4));
            }
        }
    }

    @Override // android.webkit.WebViewClient
    public final WebResourceResponse shouldInterceptRequest(WebView webView, String str) {
        String str2;
        LocalWebPayManager localWebPayManager = LocalWebPayHolder.instance;
        // Returning null lets the WebView load the request normally.
        if (!localWebPayManager.isEnabled()) {
            return null;
        }
        WebResourceResponse webResourceResponse = null;
        if (localWebPayManager.isEnabled()) {
            // Look up the local copy by the URL without its query string
            String str3;
            int indexOf;
            if (!TextUtils.isEmpty(str) && (indexOf = str.indexOf('?')) != -1) {
                str3 = str.substring(0, indexOf);
            } else {
                str3 = str;
            }
            // A missing or empty mapping yields an empty path and thus no interception.
            if (TextUtils.isEmpty((String) localWebPayManager.localFiles.get(str3))) {
                FilePickerUtils.resetTracker("LocalWebPayManager", "getLocalFilePath get null, url：" + str);
                str2 = "";
            } else {
                // The mapped value is relative to basePath, joined with a slash.
                str2 = localWebPayManager.basePath + "/" + ((String) localWebPayManager.localFiles.get(str3));
            }
        } else {
            str2 = "";
        }
        FilePickerUtils.resetTracker("LocalWebPayManager", "getLocalFilePath result:".concat(str2));
        if (!TextUtils.isEmpty(str2)) {
            File file = new File(str2);
            if (file.exists()) {
                try {
                    FileInputStream fileInputStream = new FileInputStream(file);
                    // The MIME type comes from the text after the last dot, for example app.css
                    // gives css and so text/css; a path with no dot uses the whole path.
                    String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(str2.substring(str2.lastIndexOf(".") + 1));
                    HashMap map = new HashMap();
                    // Allows any origin to read the local response, since pages on other hosts may
                    // request it.
                    map.put("Access-Control-Allow-Origin", "*");
                    WebResourceResponse webResourceResponse2 = new WebResourceResponse(mimeTypeFromExtension, "UTF-8", fileInputStream);
                    webResourceResponse2.setResponseHeaders(map);
                    webResourceResponse = webResourceResponse2;
                } catch (Throwable th) {
                    // Any failure opening the file is logged, and null is returned.
                    FilePickerUtils.stackTraceToString(th);
                }
            }
        }
        if (webResourceResponse != null) {
            FilePickerUtils.resetTracker("mspl", "shouldInterceptRequest return not null, url=" + str);
        }
        return webResourceResponse;
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        WebPageView webPageView = this.host;
        PaywallContainer paywallContainer = (PaywallContainer) webPageView.clientPaywall;
        synchronized (paywallContainer) {
            if (!TextUtils.isEmpty(str)) {
                Activity activity = paywallContainer.activity;
                // UrlHelper gets the URL first; only unhandled URLs fall through to the cases
                // below.
                if (activity != null && !UrlHelper.tryHandle(activity, str, paywallContainer.stats)) {
                    if (str.startsWith("alipayjsbridge://")) {
                        // Drops the 17-character scheme prefix and passes the rest to the
                        // container.
                        paywallContainer.handleBridgeMessage(str.substring(17));
                    } else if (TextUtils.equals(str, "sdklite://h5quit")) {
                        paywallContainer.close(false);
                    } else if (str.startsWith("http://") || str.startsWith("https://")) {
                        // Web links load through the container's page rather than the WebView's
                        // own navigation.
                        paywallContainer.webPage.load(str);
                    } else {
                        // Non-web schemes are handed to other apps
                        try {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            intent.setData(Uri.parse(str));
                            activity.startActivity(intent);
                        } catch (Throwable th) {
                            StatsContext statsContext = paywallContainer.stats;
                            if (statsContext != null) {
                                // A failure, such as no app for the scheme, is recorded only when
                                // stats exist.
                                statsContext.recorder.addEntry("biz", th.getClass().getSimpleName(), StatisticRecorder.describe(th));
                            }
                        }
                    }
                }
                // Every non-empty URL is consumed, even when no activity exists or UrlHelper
                // handled it, so the WebView never navigates itself; empty URLs go to the default.
                return true;
            }
        }
        return super.shouldOverrideUrlLoading(webView, str);
    }
}
