// androidx.webkit's WebViewFeatureInternal (served) under the name the code uses: reading first
// loads it, which registers every WebView feature.
package feature;

import androidx.webkit.internal.WebViewFeatureInternal;

public final class Features {
    public static final Object first = WebViewFeatureInternal.VISUAL_STATE_CALLBACK;

    private Features() {
    }
}
