package app.crash;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The web view of the ratings dialog; pages open inside it. */
public final class RatingsWebView extends WebView {
    public final int kind;

    public RatingsWebView(Context context, int kind) {
        super(context);
        this.kind = kind;
        setWebViewClient(new WebViewClient());
    }
}
