package api;

import app.auth.AuthApiHolder;
import app.auth.ReadinessResult;
import auth.AuthSession;
import auth.LoginResponseData;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.json.Json;
import sharing.ShareManager;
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

    /**
     * saveLoginResponseData: stores the token and the login data under the auth storage's keys and
     * makes them the current session, as restoreSession would load them.
     */
    public void setup(ReadinessResult data) {
        LoginResponseData login = new LoginResponseData(255, data.first, data.flag, data.second, data.third,
                data.fourth, data.fifth, data.sixth, data.seventh);
        ShareManager store = new ShareManager(5);
        String json = ((Json) store.context).encodeToString((SerializationStrategy) LoginResponseData.Companion.serializer(), login);
        store.getPrefs().edit().putString((String) store.activity, data.first).putString((String) store.extra, json).commit();
        AuthSession.store = store;
        AuthSession.loaded = true;
        AuthSession.token.setValue(data.first);
        AuthSession.user.setValue(login);
        AuthSession.loggedIn.setValue(data.first != null);
    }
}
