// Stand-in for the Alipay SDK's global state (the SDK is not served): its context, which the
// stand-in SDK is never given, and the device id that its log uploads carry.
package sdk;

import android.content.Context;
import java.util.UUID;

public final class GlobalContext {
    private static final GlobalContext INSTANCE = new GlobalContext();

    public Context context;
    private final String utdId = UUID.randomUUID().toString();

    public static GlobalContext getInstance() {
        return INSTANCE;
    }

    public String getUtdId() {
        return utdId;
    }
}
