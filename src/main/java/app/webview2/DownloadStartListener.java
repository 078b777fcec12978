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
    public final void onDownloadStart(String str, String str2, String str3, String str4, long j) {
        // Kind 0: context is a Context and the URL opens in an external viewer.
        // FLAG_ACTIVITY_NEW_TASK (268435456) allows starting from a non-activity context. Any
        // failure, such as a bad URL or no handling app, is ignored.
        switch (this.kind) {
            case 0:
                try {
                    Uri uri = Uri.parse(str);
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    intent.setFlags(268435456);
                    ((Context) this.context).startActivity(intent);
                    return;
                } catch (Throwable unused) {
                    return;
                }
            default:
                ((DownloadHost) this.context).handler.post(new io.sentry.android.replay.capture.DownloadRunnable(this, str, str2, str3, str4, j));
                return;
        }
    }

    public DownloadStartListener(int i, Object obj) {
        this.kind = i;
        this.context = obj;
    }
}
