package script;

import androidx.webkit.ScriptHandler;

/**
 * The document-start script installed into the paywall WebView; handle removes it again.
 */
public final class BusinessScriptBridge {
    public final ScriptHandler handle;

    public BusinessScriptBridge(ScriptHandler handle) {
        this.handle = handle;
    }

    public void remove() {
        handle.remove();
    }
}
