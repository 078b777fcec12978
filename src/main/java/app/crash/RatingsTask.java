package app.crash;

import android.app.Activity;

/** A ratings dialog to show (DispatchTask kind 18): the page url, the activity and the neutral button label. */
public final class RatingsTask {
    public final AuthCodec owner;
    public final Activity activity;
    public final String url;
    public final String neutralLabel;

    public RatingsTask(AuthCodec owner, Activity activity, String url, String neutralLabel) {
        this.owner = owner;
        this.activity = activity;
        this.url = url;
        this.neutralLabel = neutralLabel;
    }
}
