/*
 * Immutable pair of an email and a code, with value equality over both. The three-argument
 * constructor, which takes flags between email and code, requires both fields to have been read.
 * The two-argument constructor stores its values as given.
 */
package auth;

@ma.e_2
public final class ValidateEmailCodeRequest {
    public static final ValidateEmailCodeRequestCompanion Companion = new ValidateEmailCodeRequestCompanion();

    public final String email;

    public final String code;

    /**
     * Constructor used by the generated serializer; each bit of flags marks a field that was read.
     */
    public ValidateEmailCodeRequest(String email, int flags, String code) {
        // 3 covers bits 0 and 1, so both fields must be marked. Flags 1 or 2 go to qa.b1_2.j, and
        // the throw null stops construction.
        if (3 != (flags & 3)) {
            qa.b1_2.j(flags, 3, ValidateEmailCodeRequestSerializer.descriptor);
            throw null; // Unreachable
        }
        this.email = email;
        this.code = code;
    }

    public ValidateEmailCodeRequest(String email, String code) {
        this.email = email;
        this.code = code;
    }

    public String toString() {
        return "ValidateEmailCodeRequest(email=" + this.email + ", code=" + this.code + ")";
    }

    /**
     * Both fields are dereferenced here, so neither may be null.
     */
    public int hashCode() {
        return (this.email.hashCode() * 31) + this.code.hashCode();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ValidateEmailCodeRequest)) {
            return false;
        }
        ValidateEmailCodeRequest other = (ValidateEmailCodeRequest) obj;
        return t9.g_2.a(this.email, other.email) &&
                t9.g_2.a(this.code, other.code);
    }
}
