// Stand-in for an Alipay SDK internal (the SDK is not served): what a web page view reports its
// back and refresh clicks to. The SDK's H5 pay window (PaywallContainer) is one.
package app.webview2;

public interface PageController {
}
