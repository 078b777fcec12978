package app.bridge

import android.net.Uri
import android.webkit.WebView
import androidx.webkit.JavaScriptReplyProxy
import androidx.webkit.WebMessageCompat
import androidx.webkit.WebViewCompat
import androidx.webkit.internal.WebMessageAdapter
import app.canvas.PaywallNativeController
import app.webbridge.WebBridgeHandler
import java.lang.reflect.InvocationHandler
import java.util.concurrent.Callable
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil

/**
 * The gaganotePaywallBridge listener of one placement: each message the page posts goes to the
 * bridge logic of WebBridgeHandler, which reads it in the WebView's boundary form.
 */
class OnceWebMessageListenerHandler(
    val controller: PaywallNativeController,
    val placement: String,
) : WebViewCompat.WebMessageListener {
    val bridge = WebBridgeHandler(f1.g_2(controller, placement))

    override fun onPostMessage(
        view: WebView,
        message: WebMessageCompat,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        replyProxy: JavaScriptReplyProxy,
    ) {
        bridge.onPostMessage(
            view,
            BoundaryInterfaceReflectionUtil.createInvocationHandlerFor(WebMessageAdapter(message))!!,
            sourceOrigin,
            isMainFrame,
            // The bridge never replies; the proxy only has to build its peer.
            InvocationHandler { _, method, args ->
                if (method.name == "getOrCreatePeer") (args[0] as Callable<*>).call() else null
            },
        )
    }
}
