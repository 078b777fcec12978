// Stand-in for the Alipay SDK's HTTP client (the SDK is not served). A billing service is not
// rebuilt: it calls no server and answers no response, as when the device is offline.
package network;

import android.content.Context;
import app.surface.RequestPayload;
import app.webview2.SessionHost;

public final class NetworkClient {
    private NetworkClient() {
    }

    public static SessionHost send(Context context, RequestPayload request) {
        return null;
    }
}
