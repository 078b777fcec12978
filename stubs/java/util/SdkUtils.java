// Stand-in for the Alipay SDK's helpers (the SDK is not served): the calling app's client info and
// whether a package is installed.
package util;

import android.content.Context;
import android.content.pm.PackageManager;
import sdk.GlobalContext;
import tracking.StatsContext;

public final class SdkUtils {
    private SdkUtils() {
    }

    /** The calling app's package name. */
    public static String getClientInfo(Context context, StatsContext statsContext) {
        return context.getPackageName();
    }

    /** True when the package is installed (false before the SDK has a context). */
    public static boolean checkPackage(String packageName) {
        Context context = GlobalContext.getInstance().context;
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
