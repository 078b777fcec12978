// Stand-in for a webview_flutter_android Pigeon API holder (a Flutter plugin no registry serves):
// the proxy registrar (sharing.ShareManager, whose extra is the instance manager) it works through.
package app.webview3;

import sharing.ShareManager;

public final class FlutterOriginSettings {
    public final ShareManager registrar;

    public FlutterOriginSettings(ShareManager registrar) {
        this.registrar = registrar;
    }
}
