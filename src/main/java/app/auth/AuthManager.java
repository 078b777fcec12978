package app.auth;

import app.login.LoginAttempt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Holds the single pending WeChat authorization. scheduler runs an action after a delay in
 * milliseconds and returns the handle that cancels it. Callers lock this object around pending.
 */
public final class AuthManager {
    public final Function2 scheduler;
    public LoginAttempt pending;

    public AuthManager(Function2 scheduler) {
        this.scheduler = scheduler;
    }

    /**
     * Completes the pending attempt if its state matches: clears it, cancels its timeout and hands
     * it the result. Returns false when no attempt with that state is pending.
     */
    public final boolean complete(String state, AuthResult result, String reason) {
        LoginAttempt attempt;
        synchronized (this) {
            attempt = this.pending;
            if (attempt == null || !attempt.requestId.equals(state)) {
                return false;
            }
            this.pending = null;
        }
        Function0 cancelTimeout = attempt.cancelTimeout;
        if (cancelTimeout != null) {
            cancelTimeout.invoke();
        }
        attempt.callback.invoke(result);
        return true;
    }
}
