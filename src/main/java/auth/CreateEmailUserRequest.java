package auth;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

/**
 * Body of /third/auth/v1/createEmailUser: the signed request auth, the email address and password,
 * and an optional referral code.
 */
@Serializable
public final class CreateEmailUserRequest {
    public static final CreateEmailUserRequestCompanion Companion = new CreateEmailUserRequestCompanion();
    public final RequestAuth reqAuth;
    public final String email;
    public final String password;
    public final String referralCode;

    // Used by the serializer; bits 1, 2 and 4 (reqAuth, email, password) are required.
    public CreateEmailUserRequest(int seen, RequestAuth reqAuth, String email, String password, String referralCode) {
        if (7 != (seen & 7)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 7, CreateEmailUserRequestSerializer.descriptor);
            throw null;
        }
        this.reqAuth = reqAuth;
        this.email = email;
        this.password = password;
        // When bit 8 is clear, referralCode was absent and is stored as null.
        this.referralCode = (seen & 8) == 0 ? null : referralCode;
    }

    public CreateEmailUserRequest(RequestAuth reqAuth, String email, String password, String referralCode) {
        this.reqAuth = reqAuth;
        this.email = email;
        this.password = password;
        this.referralCode = referralCode;
    }
}
