package app.web;

/** A message for the web view: the outcome of a call, as the kotlin.Result the Kotlin side boxes it in. */
public final class WebViewMessage {
    public final Object result;

    public WebViewMessage(Object result) {
        this.result = result;
    }
}
