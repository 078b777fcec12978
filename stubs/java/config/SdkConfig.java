// Stand-in for the Alipay SDK's configuration (the SDK is not served): the wallet apps it knows
// (model.AppEntry). The stand-in SDK fetches no configuration, so the list is empty.
package config;

import java.util.ArrayList;
import java.util.List;

public final class SdkConfig {
    public static final List<Object> appList = new ArrayList<>();

    private SdkConfig() {
    }
}
