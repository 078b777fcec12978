// Stand-in for an Alipay SDK internal filed by R8 under this name (the SDK is not served): one
// download of the pay page, opened in the app that views its URL.
package io.sentry.android.replay.capture;

import android.content.Intent;
import android.net.Uri;
import app.webview2.DownloadStartListener;
import downloads.DownloadHost;

public final class DownloadRunnable implements Runnable {
    public final DownloadStartListener listener;
    public final String url;

    public DownloadRunnable(DownloadStartListener listener, String url, String userAgent, String contentDisposition,
            String mimeType, long contentLength) {
        this.listener = listener;
        this.url = url;
    }

    @Override
    public void run() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ((DownloadHost) listener.context).context.startActivity(intent);
    }
}
