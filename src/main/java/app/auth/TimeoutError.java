package app.auth;

import converters.ArgumentConverters;

/**
 * Timeout error. Unlike UnknownError, it does not check its message for null.
 */
public final class TimeoutError extends ExpungeUserResponse {
    public final String message;

    public TimeoutError(String message) {
        super();
        this.message = message;
    }

    @Override
    public final boolean equals(Object obj) {
        // Null and other types return false before the identity check.
        if (!(obj instanceof TimeoutError)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        String otherMessage = ((TimeoutError) obj).message;
        String message = this.message;
        // Equality depends only on the message.
        return android.support.v4.media.session.c_2.c(ArgumentConverters.box(message), ArgumentConverters.box(otherMessage));
    }

    @Override
    public final int hashCode() {
        String message = this.message;
        return ArgumentConverters.box(message).hashCode();
    }

    @Override
    public final String toString() {
        return android.support.v4.media.session.a.n("FlutterYxarcNetworkErrorTimeoutError(message=", this.message, ")");
    }
}
