// Stand-in for the Alipay SDK's PayResultActivity (the Alipay SDK is not served by any registry):
// the SDK's own result screen, which DispatchTask kind 13 finishes. No members of its own are called.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayResultActivity extends Activity {
}
