// Stand-in for an Alipay SDK internal (the SDK is not served): one page of the H5 pay window, a
// title bar with back and refresh buttons and a progress bar over a WebView.
package app.webview2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class WebPageView extends LinearLayout {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    /** Whether the progress bar follows page loads. */
    public static final class Settings {
        public boolean showProgress = true;
    }

    public final Settings settings = new Settings();
    public final TextView title;
    public final View backButton;
    public final View refreshButton;
    public final ProgressBar progressBar;
    public final WebView webView;
    /** Gets the back and refresh clicks. */
    public PageController controller;
    /** The window the chrome client and the web client report to. */
    public Object paywall;
    public Object clientPaywall;

    public WebPageView(Activity activity, PaywallContainer container) {
        super(activity);
        setOrientation(VERTICAL);
        title = new TextView(activity);
        Button back = new Button(activity);
        back.setText("<");
        backButton = back;
        Button refresh = new Button(activity);
        refresh.setText("\u21bb");
        refreshButton = refresh;
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        webView = new WebView(activity);
        controller = container;
        paywall = container;
        clientPaywall = container;
        LinearLayout bar = new LinearLayout(activity);
        bar.addView(backButton);
        bar.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(refreshButton);
        addView(bar);
        addView(progressBar);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        backButton.setOnClickListener(new RefreshClickListener(this));
        refreshButton.setOnClickListener(new RefreshClickListener(this));
        webView.setWebViewClient(new WebViewClientImpl(this));
        webView.setWebChromeClient(new WebChromeClientImpl(this));
    }

    public WebView getWebView() {
        return webView;
    }

    public View getRefreshButton() {
        return refreshButton;
    }

    public String getUrl() {
        return webView.getUrl();
    }

    public TextView getTitle() {
        return title;
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void load(String url) {
        webView.loadUrl(url);
    }
}
