package app.webview2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import downloads.DownloadHost;

public final class DownloadStartListener implements DownloadListener {
    public final int kind;
    public final Object context;

    @Override // android.webkit.DownloadListener
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Kind 0: context is a Context and the URL opens in an external viewer.
        // FLAG_ACTIVITY_NEW_TASK allows starting from a non-activity context. Any
        // failure, such as a bad URL or no handling app, is ignored.
        switch (this.kind) {
            case 0:
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ((Context) this.context).startActivity(intent);
                    return;
                } catch (Throwable unused) {
                    return;
                }
            default:
                ((DownloadHost) this.context).handler.post(new io.sentry.android.replay.capture.DownloadRunnable(this, url, userAgent, contentDisposition, mimetype, contentLength));
                return;
        }
    }

    public DownloadStartListener(int i, Object obj) {
        this.kind = i;
        this.context = obj;
    }
}
