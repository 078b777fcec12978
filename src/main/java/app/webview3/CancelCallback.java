package app.webview3;

/** The WebView client a chooser or JS dialog result belongs to: holder keeps its plugin. */
public final class CancelCallback {
   public final ReferenceHolder holder;

   public CancelCallback(ReferenceHolder holder) {
      this.holder = holder;
   }
}
