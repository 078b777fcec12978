package app.login;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * One pending WeChat authorization: the state sent with the request (requestId), the callback
 * that receives its AuthResult, and the handle that cancels its timeout.
 */
public final class LoginAttempt {
    public final String requestId;
    public final Function1 callback;
    public Function0 cancelTimeout;

    public LoginAttempt(String requestId, Function1 callback) {
        this.requestId = requestId;
        this.callback = callback;
    }
}
