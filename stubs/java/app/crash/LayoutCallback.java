// Stand-in for the content overlay view of the bundled analytics SDK (Minerix ContentOverlayView),
// which no registry serves: a container added through a WindowManager that holds a WebView.
package app.crash;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.HashMap;

public class LayoutCallback extends FrameLayout {
    public boolean closed;
    public boolean loaded;
    public View webView;
    public boolean enableTouchOnLoad;
    public WindowManager windowManager;

    public LayoutCallback(Context context) {
        super(context);
    }

    /** Closes the overlay once: marks it closed and removes it from its window. */
    public void close(HashMap result) {
        if (closed) {
            return;
        }
        closed = true;
        if (windowManager != null) {
            windowManager.removeView(this);
        }
    }

    /** The activity's content has its first layout: the open overlay is laid out again over it. */
    public void onLayoutReady(android.app.Activity activity) {
        if (!closed && windowManager != null && getParent() != null) {
            windowManager.updateViewLayout(this, getLayoutParams());
        }
    }
}
