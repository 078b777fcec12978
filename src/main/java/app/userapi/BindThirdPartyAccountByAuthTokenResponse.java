/*
 * Holds the reply to binding a third-party account by auth token: an int code that must be present
 * and a message that may be absent. equals and hashCode use both fields.
 */
package app.userapi;

import ma.e_2;
import qa.b1_2;

@e_2
public final class BindThirdPartyAccountByAuthTokenResponse {
    public static final BindThirdPartyAccountByAuthTokenResponseCompanion Companion = new BindThirdPartyAccountByAuthTokenResponseCompanion();
    public final int code;
    public final String message;

    // Bits of mask tell which fields were present; code is required.
    public BindThirdPartyAccountByAuthTokenResponse(int mask, String message, int code) {
        // When bit 1 (code) is clear, the constructor never completes: it calls b1_2.j with the
        // serializer's descriptor, and if that call returns, throw null raises
        // NullPointerException.
        if (1 != (mask & 1)) {
            b1_2.j(mask, 1, BindThirdPartyAccountByAuthTokenResponseSerializer.descriptor);
            throw null;
        }
        this.code = code;
        // When bit 2 is clear, message is null whatever value was passed in.
        if ((mask & 2) == 0) {
            this.message = null;
        } else {
            this.message = message;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BindThirdPartyAccountByAuthTokenResponse)) {
            return false;
        }
        BindThirdPartyAccountByAuthTokenResponse bindThirdPartyAccountByAuthTokenResponse = (BindThirdPartyAccountByAuthTokenResponse) obj;
        if (code != bindThirdPartyAccountByAuthTokenResponse.code) {
            return false;
        }
        return t9.g_2.a(message, bindThirdPartyAccountByAuthTokenResponse.message);
    }

    @Override
    public final int hashCode() {
        // Worked example: code 200 with a null message gives 200 * 31 + 0 = 6200, and a non-null
        // message adds its String hash.
        int result = Integer.hashCode(code) * 31;
        return result + (message == null ? 0 : message.hashCode());
    }

    @Override
    public final String toString() {
        return "BindThirdPartyAccountByAuthTokenResponse(code=" + code + ", message=" + message + ')';
    }
}
