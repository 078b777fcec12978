package api;

import app.auth.AuthApiHolder;
import session.ConsumerSession;

/**
 * The Flutter auth API's host side (Pigeon FlutterAuthApi). setHostInfo sets the account server's
 * base URL and the consumer key and secret in the one host store (ConsumerSession) that the calls
 * read.
 */
public final class AuthApi implements AuthApiHolder {
    public AuthApi(int unused) {
    }

    /** setHostInfo: stores the base URL and the consumer credentials; nothing is answered. */
    public Object request(String host, String consumerKey, String consumerSecret) {
        ConsumerSession.update(new ConsumerSession(host, consumerKey, consumerSecret));
        return null;
    }

    /** buildUploadUrl: the file upload endpoint on the stored host (a bare path while none is set). */
    public String getState() {
        ConsumerSession session = ConsumerSession.current();
        return (session == null ? "" : session.baseUrl) + "/files/common-services/uploaded/single";
    }
}
