package app.webkit;

import android.webkit.WebView;
import java.util.WeakHashMap;

/** Per-WebView visual state entries (the map PageWebViewClient reads). */
public final class VisualStateCompat {
    public static final WeakHashMap<WebView, Long> viewMap = new WeakHashMap<>();

    private VisualStateCompat() {
    }
}
