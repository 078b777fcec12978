/*
 * Immutable holder for five nullable values: authToken, sessionId, a Long userId, nickName and
 * email. No field is required. Its only constructor takes a presence mask and keeps each argument
 * only when its bit is set, so any subset of fields, including none, gives a valid object. equals,
 * hashCode and toString all cover the five fields in the same order.
 */
package auth;

@ma.e_2
public final class GoogleAuthResponseData {
    public static final GoogleAuthResponseDataCompanion Companion = new GoogleAuthResponseDataCompanion();

    public final String authToken;

    public final String sessionId;

    public final Long userId;

    public final String nickName;

    public final String email;

    // Constructor used by the generated serializer; each bit of i marks a field that was read
    public GoogleAuthResponseData(int i, String authToken, String sessionId, Long userId, String nickName, String email) {
        // Bits 0 to 4 map to authToken, sessionId, userId, nickName and email. For example, i = 5
        // (binary 00101) keeps authToken and userId and sets the other three to null. There is no
        // required-mask check here, unlike the request classes.
        if ((i & 1) == 0) {
            this.authToken = null;
        } else {
            this.authToken = authToken;
        }

        if ((i & 2) == 0) {
            this.sessionId = null;
        } else {
            this.sessionId = sessionId;
        }

        if ((i & 4) == 0) {
            this.userId = null;
        } else {
            this.userId = userId;
        }

        if ((i & 8) == 0) {
            this.nickName = null;
        } else {
            this.nickName = nickName;
        }


        if ((16 & i) == 0) {
            this.email = null;
        } else {
            this.email = email;
        }

    }

    /**
     * Compares the fields in declaration order with t9.g_2.a and returns false at the first pair
     * that fails.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GoogleAuthResponseData)) {
            return false;
        }
        GoogleAuthResponseData otherObj = (GoogleAuthResponseData) other;
        if (!t9.g_2.a(this.authToken, otherObj.authToken)) {
            return false;
        }
        if (!t9.g_2.a(this.sessionId, otherObj.sessionId)) {
            return false;
        }
        if (!t9.g_2.a(this.userId, otherObj.userId )) {
            return false;
        }
        if (!t9.g_2.a(this.nickName, otherObj.nickName)) {
            return false;
        }
        if (!t9.g_2.a(this.email, otherObj.email)) {
            return false;
        }
        return true;
    }

    /**
     * The first field's hash is not multiplied by 31; the rest are folded in with 31. A null field
     * adds 0, so an object built with i = 0 hashes to 0.
     */
    @Override
    public int hashCode() {
        int result = authToken == null ? 0 : authToken.hashCode();
        result = 31 * result + (sessionId == null ? 0 : sessionId.hashCode());
        result = 31 * result + (userId == null ? 0 : userId.hashCode());
        result = 31 * result + (nickName == null ? 0 : nickName.hashCode());
        result = 31 * result + (email == null ? 0 : email.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "GoogleAuthResponseData(authToken=" + authToken + ", sessionId=" + sessionId + ", userId=" + userId
                + ", nickName=" + nickName + ", email=" + email + ")";
    }
}
