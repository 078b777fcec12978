// Stand-in for the Alipay SDK's PayTask (the Alipay SDK is not served by any registry). A billing
// service is not rebuilt: every payment answers unpaid, as when the user cancels in the cashier.
package com.alipay.sdk.app;

import android.app.Activity;
import android.content.Context;
import app.holder.StringHolder;
import java.util.HashMap;
import java.util.Map;
import tracking.StatsContext;

public class PayTask {
    public final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** The context the task pays from. */
    public static Context a(PayTask task) {
        return task.activity;
    }

    /** The H5 pay interceptor's answer for a page URL: unpaid, the user cancelled. */
    public StringHolder h5Pay(StatsContext stats, String url, boolean intercept) {
        StringHolder result = new StringHolder();
        result.value = "6001";
        return result;
    }

    /** The SDK's result map: resultStatus 6001 is "the user cancelled". */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "cancelled");
        result.put("result", "");
        return result;
    }
}
