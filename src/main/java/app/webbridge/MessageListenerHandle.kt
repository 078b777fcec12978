@file:JvmName("MessageListenerHandles")

package app.webbridge

import android.webkit.WebView
import androidx.webkit.WebViewCompat
import script.BusinessScriptBridge

/** The document-start part of the paywall bridge; remove() takes the script out again. */
typealias MessageListenerHandle = BusinessScriptBridge

/**
 * Installs, for the given origins, the document-start script that gives each page the envelope
 * the gaganotePaywallBridge listener accepts: window.gaganotePaywallPost(generation, payload).
 */
fun WebView.createWebMessageListener(origins: Set<String>): MessageListenerHandle =
    BusinessScriptBridge(
        WebViewCompat.addDocumentStartJavaScript(
            this,
            "window.gaganotePaywallPost=function(g,p){gaganotePaywallBridge.postMessage(JSON.stringify(" +
                "{__gaganotePaywallEnvelope:1,navigationGeneration:g,payload:p}));};",
            origins,
        ),
    )
