// Stand-in for an Alipay SDK internal (the SDK is not served): the offline copies of the cashier's
// pages. There are none here, so it is off and maps no URL to a file.
package localpay;

import java.util.HashMap;
import java.util.Map;

public class LocalWebPayManager {
    public final Map<String, String> localFiles = new HashMap<>();
    public String basePath = "";

    public boolean isEnabled() {
        return !localFiles.isEmpty();
    }
}
