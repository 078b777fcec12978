// Stand-in for the Alipay SDK's PayTask (the Alipay SDK is not served by any registry). A billing
// service is not rebuilt: every payment answers unpaid, as when the user cancels in the cashier.
package com.alipay.sdk.app;

import android.app.Activity;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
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
