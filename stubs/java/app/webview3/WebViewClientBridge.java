// Stand-in for webview_flutter_android's WebViewClient proxy, a Flutter plugin no registry serves:
// a WebViewClient whose callbacks go to Dart through its Pigeon API (holder).
package app.webview3;

import android.webkit.WebViewClient;

public class WebViewClientBridge extends WebViewClient {
    public final ReferenceHolder holder;

    public WebViewClientBridge(ReferenceHolder holder) {
        this.holder = holder;
    }
}
