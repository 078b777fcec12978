package app.webview2;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import app.stats.StatisticsHelper;
import tracking.StatsContext;

/**
 * The H5 pay window: a view group shown over the paying activity, holding the web page views.
 * Its callers lock on it while they act on it. DispatchTask kind 19 closes the window by finishing
 * the activity; the animation listeners clear animating, and a failed page load sets
 * errorOccurred.
 */
public class PaywallContainer extends FrameLayout implements PageController {
    public final Activity activity;
    public boolean animating;
    public boolean errorOccurred;
    public final StatsContext stats = new StatsContext();
    /** The page shown now. */
    public final WebPageView webPage;

    public PaywallContainer(Activity activity) {
        super(activity);
        this.activity = activity;
        this.webPage = new WebPageView(activity, this);
        addView(webPage);
    }

    /** The back button shows while the page has history. */
    public void refreshState() {
        webPage.backButton.setVisibility(webPage.getWebView().canGoBack() ? View.VISIBLE : View.INVISIBLE);
    }

    /** Back in the page's history, or out of the window when there is none. */
    public void goBack() {
        WebView webView = webPage.getWebView();
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            close(false);
        }
    }

    /** A message of the page's alipayjsbridge:// bridge; it is recorded. */
    public void handleBridgeMessage(String message) {
        StatisticsHelper.recordEvent(stats, "biz", "h5bridge", message);
    }

    /** Closes the window by finishing its activity. */
    public void close(boolean paid) {
        activity.finish();
    }
}
