/*
 * Ten status constants, with UNKNOWN_LOGIN_FAILED_STATUS at ordinal 0.
 */
package auth;

@kotlinx.serialization.Serializable
public enum LoginStatus {

    UNKNOWN_LOGIN_FAILED_STATUS,

    OTP_VALID_AND_LOGIN_SUCCESS,

    OTP_VALID_AND_REGISTER_SUCCESS,
    OTP_INVALID,
    OTP_TOO_FREQUENT,

    OTP_VALID_AND_LOGIN_FAIL,

    OTP_VALID_AND_REGISTRY_FAIL,
    SIGNATURE_ERR,
    INTERNAL_ERR,

    INVALID_FORMAT;

    public static final LoginStatusCompanion Companion = new LoginStatusCompanion();
    /**
     * AuthSerializerFactory(1) builds the serializer lazily in PUBLICATION mode. Concurrent first
     * calls may each run the factory, but every caller sees the first stored value.
     */
    public static final Object serializerDelegate =
            kotlin.LazyKt.lazy(
                    kotlin.LazyThreadSafetyMode.PUBLICATION,
                    new AuthSerializerFactory(1)
            );
}
