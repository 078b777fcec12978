/*
 * Immutable result of a user-expunge call, holding a numeric code and a message. It is built from
 * decoded values plus a mask of the elements that were present, and equals, hashCode and toString
 * cover both fields.
 */
package auth;

import ma.e_2;
import qa.b1_2;
import t9.g_2;

@e_2
public final class ExpungeUserResponse {
    public static final ExpungeUserResponseCompanion Companion = new ExpungeUserResponseCompanion();
    public final int code;
    public final String message;

    public ExpungeUserResponse(int i, String message, int code) {
        // Both low bits of i must be set (3). For example, i = 1 fails, calls b1_2.j and ends
        // construction with throw null.
        if (3 != (i & 3)) {
            b1_2.j(i, 3, ExpungeUserResponseSerializer.descriptor);
            throw null;
        }
        this.code = code;
        this.message = message;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExpungeUserResponse)) {
            return false;
        }
        ExpungeUserResponse expungeUserResponse = (ExpungeUserResponse) obj;
        if (this.code != expungeUserResponse.code) {
            return false;
        }
        if (!g_2.a(this.message, expungeUserResponse.message)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Combines the two hashes as message + code*31. For example, code 2 gives
        // message.hashCode() + 62.
        return this.message.hashCode() + (Integer.hashCode(this.code) * 31);
    }

    public final String toString() {
        return "ExpungeUserResponse(code=" + this.code + ", message=" + this.message + ")";
    }
}
