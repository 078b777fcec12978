package permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Target of the runtime-permission channel handler. A request parks its result here until the
 * permission result with request code 18339 arrives; explainedGroups holds the groups already
 * requested once, so their explanation is not shown again unless the system asks for a rationale.
 */
public final class PermissionsPlugin {
    public static final int REQUEST_CODE = 18339;

    public final Activity activity;
    public MethodChannel.Result pendingResult;
    public List<String> pendingPermissions;
    public String pendingGroup;
    public final Set<String> explainedGroups = new HashSet<>();

    public PermissionsPlugin(Activity activity) {
        this.activity = activity;
    }

    /** Answers the waiting request, if any, with status and clears it. */
    public void completePending(String status) {
        MethodChannel.Result result = pendingResult;
        pendingResult = null;
        pendingPermissions = null;
        pendingGroup = null;
        if (result != null) {
            result.success(status);
        }
    }

    /**
     * For the activity's permission results: answers the waiting request with "granted" when every
     * permission of its group is now granted, else "denied". False when the result is not ours.
     */
    public boolean onRequestPermissionsResult(int requestCode) {
        if (requestCode != REQUEST_CODE || pendingResult == null) {
            return false;
        }
        List<String> permissions = pendingPermissions;
        if (pendingGroup != null) {
            explainedGroups.add(pendingGroup);
        }
        boolean granted = permissions != null && !permissions.isEmpty();
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
        }
        completePending(granted ? "granted" : "denied");
        return true;
    }
}
