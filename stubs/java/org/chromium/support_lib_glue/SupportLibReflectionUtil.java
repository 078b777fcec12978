// Stand-in for the device's Android System WebView (its support-library glue, which androidx.webkit
// loads from the WebView provider): it offers the web message listener and document-start script
// features, keeps what each WebView registers, and hands a page's posted message to the listener
// registered under that name.
package org.chromium.support_lib_glue;

import android.net.Uri;
import android.webkit.WebView;
import androidx.webkit.WebMessageCompat;
import androidx.webkit.WebMessagePortCompat;
import androidx.webkit.internal.WebMessageAdapter;
import java.lang.reflect.InvocationHandler;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

public final class SupportLibReflectionUtil {
    /** Per WebView: the listeners by JS object name, and the document-start scripts. */
    static final Map<WebView, Map<String, InvocationHandler>> LISTENERS = new WeakHashMap<>();
    static final Map<WebView, List<String>> SCRIPTS = new WeakHashMap<>();

    private SupportLibReflectionUtil() {
    }

    public static InvocationHandler createWebViewProviderFactory() {
        return (proxy, method, args) -> {
            switch (method.getName()) {
                case "getSupportedFeatures":
                    return new String[] {"WEB_MESSAGE_LISTENER", "DOCUMENT_START_SCRIPT:1", "VISUAL_STATE_CALLBACK"};
                case "createWebView":
                    return provider((WebView) args[0]);
                default:
                    return null;
            }
        };
    }

    static synchronized InvocationHandler provider(WebView webView) {
        return (proxy, method, args) -> {
            synchronized (SupportLibReflectionUtil.class) {
                switch (method.getName()) {
                    case "addWebMessageListener":
                        LISTENERS.computeIfAbsent(webView, view -> new HashMap<>()).put((String) args[0], (InvocationHandler) args[2]);
                        return null;
                    case "removeWebMessageListener":
                        LISTENERS.computeIfAbsent(webView, view -> new HashMap<>()).remove((String) args[0]);
                        return null;
                    case "addDocumentStartJavaScript":
                        String script = (String) args[0];
                        List<String> scripts = SCRIPTS.computeIfAbsent(webView, view -> new ArrayList<>());
                        scripts.add(script);
                        // The script handler's remove() takes the script out again.
                        return (InvocationHandler) (handle, remove, none) -> {
                            synchronized (SupportLibReflectionUtil.class) {
                                scripts.remove(script);
                            }
                            return null;
                        };
                    default:
                        return null;
                }
            }
        };
    }

    /**
     * The page on sourceOrigin posts data through the JS object name; false when no listener is
     * registered under it.
     */
    public static boolean postMessage(WebView webView, String name, Uri sourceOrigin, String data) {
        InvocationHandler listener;
        synchronized (SupportLibReflectionUtil.class) {
            Map<String, InvocationHandler> listeners = LISTENERS.get(webView);
            listener = listeners != null ? listeners.get(name) : null;
        }
        if (listener == null) {
            return false;
        }
        WebMessageListenerBoundaryInterface target =
            BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessageListenerBoundaryInterface.class, listener);
        InvocationHandler message = BoundaryInterfaceReflectionUtil.createInvocationHandlerFor(
            new WebMessageAdapter(new WebMessageCompat(data, new WebMessagePortCompat[0])));
        InvocationHandler replyProxy = (proxy, method, args) ->
            "getOrCreatePeer".equals(method.getName()) ? ((java.util.concurrent.Callable<?>) args[0]).call() : null;
        target.onPostMessage(webView, message, sourceOrigin, true, replyProxy);
        return true;
    }
}
