/*
 * Creates popup windows whose PageWebViewClient forwards navigations to the opening WebView, but
 * only after viewClient has been set.
 */
package app.webview3;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PopupWindowChromeClient extends WebChromeClient {
   public WebViewClient viewClient;

   @Override
   public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
      WebView popup = new WebView(view.getContext());
      WebViewClient client = this.viewClient;
      boolean handled;
      if (client == null) {
         handled = false;
      } else {
         popup.setWebViewClient(new PageWebViewClient(this, view));
         ((WebView.WebViewTransport)resultMsg.obj).setWebView(popup);
         resultMsg.sendToTarget();
         handled = true;
      }

      return handled;
   }
}
