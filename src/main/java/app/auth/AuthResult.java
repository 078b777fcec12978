package app.auth;

import java.util.List;

/**
 * Outcome of one WeChat authorization attempt: the authorization code, or an error text, or the
 * cancelled flag. On the wire the flag sits between the two strings.
 */
public final class AuthResult {
    public final String code;
    public final String error;
    public final boolean cancelled;

    public AuthResult(String code, String error, boolean cancelled) {
        this.code = code;
        this.error = error;
        this.cancelled = cancelled;
    }

    public final List toList() {
        return kotlin.collections.CollectionsKt.listOf(new Object[]{this.code, this.cancelled, this.error});
    }
}
