package app.webkit;

import android.webkit.WebView;
import completion.CompletionListener;

/** Hands the WebView's visual state callback on to a completion listener. */
public final class VisualStateCallbackAdapter extends WebView.VisualStateCallback {
    public final CompletionListener completion;

    public VisualStateCallbackAdapter(CompletionListener completion) {
        this.completion = completion;
    }

    @Override
    public void onComplete(long requestId) {
        completion.onComplete(requestId);
    }
}
