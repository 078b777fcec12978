package permissionui;

import android.app.Activity;

/**
 * A runtime permission request made from an activity.
 */
public final class PermissionRequest {
    public final Activity activity;

    public PermissionRequest(Activity activity) {
        this.activity = activity;
    }
}
