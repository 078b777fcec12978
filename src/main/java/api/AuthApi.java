package api;

import app.auth.AuthApiHolder;

/**
 * The Flutter auth API's host side (Pigeon FlutterAuthApi). It keeps the account server's host
 * and the consumer key and secret the Dart side sets with setHostInfo.
 */
public final class AuthApi implements AuthApiHolder {
    public static volatile String host;
    public static volatile String consumerKey;
    public static volatile String consumerSecret;

    public AuthApi(int unused) {
    }

    /** setHostInfo: stores the host and the consumer credentials; nothing is answered. */
    public Object request(String host, String consumerKey, String consumerSecret) {
        AuthApi.host = host;
        AuthApi.consumerKey = consumerKey;
        AuthApi.consumerSecret = consumerSecret;
        return null;
    }

    /** buildUploadUrl: the file upload endpoint on the stored host (a bare path while none is set). */
    public String getState() {
        String prefix = host;
        return (prefix == null ? "" : prefix) + "/files/common-services/uploaded/single";
    }
}
