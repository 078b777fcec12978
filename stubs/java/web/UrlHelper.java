// Stand-in for an Alipay SDK internal (the SDK is not served): URL helpers of the H5 pay window.
package web;

import android.app.Activity;
import tracking.StatsContext;

public final class UrlHelper {
    private UrlHelper() {
    }

    /** The URL as statistics record it: without its query. */
    public static String format(String url) {
        if (url == null) {
            return "";
        }
        int query = url.indexOf('?');
        return query == -1 ? url : url.substring(0, query);
    }

    /** Whether the SDK takes the URL itself; it has no schemes of its own here. */
    public static boolean tryHandle(Activity activity, String url, StatsContext stats) {
        return false;
    }
}
