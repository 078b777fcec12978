/*
 * Ten status constants that share names with LoginStatus except the first,
 * UNKNOWN_REGISTRY_FAILED_STATUS.
 */
package auth;

/**
 * Auth request status
 */
@kotlinx.serialization.Serializable
public enum RegistrationStatus {

    UNKNOWN_REGISTRY_FAILED_STATUS,

    OTP_VALID_AND_LOGIN_SUCCESS,

    OTP_VALID_AND_REGISTER_SUCCESS,

    OTP_INVALID,

    OTP_TOO_FREQUENT,

    OTP_VALID_AND_LOGIN_FAIL,

    OTP_VALID_AND_REGISTRY_FAIL,

    SIGNATURE_ERR,

    INTERNAL_ERR,

    INVALID_FORMAT;

    public static final CachedEnumCompanion Companion = new CachedEnumCompanion();

    /**
     * Built lazily by AuthSerializerFactory(7) in PUBLICATION mode, so concurrent first calls may
     * run the factory more than once but all see one stored value.
     */
    public static final Object serializerDelegate =
            kotlin.LazyKt.lazy(
                    kotlin.LazyThreadSafetyMode.PUBLICATION,
                    new AuthSerializerFactory(7)
            );
}
