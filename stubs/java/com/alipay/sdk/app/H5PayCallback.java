// Stand-in for the Alipay SDK's H5PayCallback (the Alipay SDK is not served by any registry): gets
// the H5 pay interceptor's result.
package com.alipay.sdk.app;

import app.holder.StringHolder;

public interface H5PayCallback {
    void onPayResult(StringHolder result);
}
