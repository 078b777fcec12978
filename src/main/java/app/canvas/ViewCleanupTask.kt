/*
 * Performs one teardown step on the object held in target, chosen by action: most codes act on a
 * WebView, 2 removes a ScriptHandler and any other code dismisses a Dialog. A null element does
 * nothing.
 */
package app.canvas

import android.app.Dialog
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.webkit.ScriptHandler
import androidx.webkit.WebViewCompat
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

// Освобождает ресурс WebView или диалога из target; вид действия задаёт action.
class ViewCleanupTask(val target: Ref.ObjectRef<*>, val action: Int) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        when (action) {
            0 -> (target.element as WebView?)?.stopLoading()
            1 -> (target.element as WebView?)?.let { webView ->
                WebViewCompat.removeWebMessageListener(webView, "gaganotePaywallBridge")
            }
            2 -> (target.element as ScriptHandler?)?.remove()
            3 -> (target.element as WebView?)?.setWebChromeClient(null)
            // Installs a fresh default WebViewClient instead of null.
            4 -> (target.element as WebView?)?.setWebViewClient(WebViewClient())
            5 -> (target.element as WebView?)?.let { view ->
                (view.parent as? ViewGroup)?.removeView(view)
            }
            6 -> (target.element as WebView?)?.destroy()
            else -> (target.element as Dialog?)?.dismiss()
        }
    }
}
