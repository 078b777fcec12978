/*
 * Holds a decoded auth response with a code, a message and optional content. Equality, hashing and
 * text output cover all three fields.
 */
package auth;

@ma.e_2
public final class SiaAuthResponse {
    public static final SiaAuthResponseCompanion Companion = new SiaAuthResponseCompanion();
    public final int code;
    public final SiaAuthResponseData content;
    public final String message;

    /**
     * The bit mask shows which fields were present. Bits 1 and 2 (code and message) are required,
     * and bit 4 marks content. For example, mask 3 keeps code and message and sets content to
     * null, mask 7 also keeps content, and mask 5 lacks message and so takes the error path.
     */
    public SiaAuthResponse(int seenFields, int code, String message, SiaAuthResponseData content) {
        if (3 != (seenFields & 3)) {
            qa.b1_2.j(seenFields, 3, SiaAuthResponseSerializer.descriptor);
            // This line only runs if the call above returns. Throwing null then raises a
            // NullPointerException, so the object is never built without its required fields.
            throw null;
        }
        this.code = code;
        this.message = message;
        if ((seenFields & 4) == 0) {
            // Without bit 4, content is null even when a non-null argument was passed.
            this.content = null;
        } else {
            this.content = content;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SiaAuthResponse)) {
            return false;
        }
        SiaAuthResponse siaAuthResponse = (SiaAuthResponse) obj;
        // Code is compared directly, while message and content are compared through t9.g_2.a.
        return this.code == siaAuthResponse.code && t9.g_2.a(this.message, siaAuthResponse.message) && t9.g_2.a(this.content, siaAuthResponse.content);
    }

    @Override
    public final int hashCode() {
        int result = android.support.v4.media.session.a.l(Integer.hashCode(this.code) * 31, this.message, 31);
        SiaAuthResponseData siaAuthResponseData = this.content;
        // A null content adds 0, so a response without content still gets a stable hash.
        return result + (siaAuthResponseData == null ? 0 : siaAuthResponseData.hashCode());
    }

    @Override
    public final String toString() {
        return "SiaAuthResponse(code=" + this.code + ", message=" + this.message + ", content=" + this.content + ")";
    }
}
