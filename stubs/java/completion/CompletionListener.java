// Stand-in for androidx.webkit.WebViewCompat.VisualStateCallback under another name.
package completion;

import androidx.webkit.WebViewCompat;

public interface CompletionListener extends WebViewCompat.VisualStateCallback {
}
