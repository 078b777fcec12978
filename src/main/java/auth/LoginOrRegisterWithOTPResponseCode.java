/*
 * Lists the result codes of an OTP login-or-register call, in a fixed order. Its serializer is
 * created lazily through AuthSerializerFactory case 5, which matches serial names to these
 * constants by position, so the order of the constants is part of the wire format.
 */
package auth;

@kotlinx.serialization.Serializable
public enum LoginOrRegisterWithOTPResponseCode {
    OTP_VALID_AND_LOGIN_SUCCESS,
    OTP_VALID_AND_REGISTER_SUCCESS,
    OTP_INVALID,
    OTP_TOO_FREQUENT,
    OTP_VALID_AND_LOGIN_FAIL,
    OTP_VALID_AND_REGISTRY_FAIL,
    SIGNATURE_ERR,
    INTERNAL_ERR,
    INVALID_FORMAT,
    OPT_EXPIRED;
    
    public static final ResponseCodeCompanion Companion = new ResponseCodeCompanion();
    /**
     * With PUBLICATION mode, several threads may build the serializer at the same time, but only
     * the first result is stored and returned to all of them.
     */
    public static final Object serializer$delegate = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.PUBLICATION, new AuthSerializerFactory(5));
}
