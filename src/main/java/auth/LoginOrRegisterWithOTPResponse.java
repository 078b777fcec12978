/*
 * Immutable result of a one-time-code login or registration call: a required response code plus an
 * optional login status, registration status and payload. The deserializing constructor makes only
 * the response code mandatory and turns each absent optional field into null. A static array of
 * lazily built serializers, one slot per field in element order, supplies the serializers for the
 * first three fields, and the payload slot is null.
 */
package auth;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class LoginOrRegisterWithOTPResponse {

    public final LoginOrRegisterWithOtpResponseData data;
    public final LoginStatus loginFailedStatus;
    public final LoginOrRegisterWithOTPResponseCode responseCode;
    public final RegistrationStatus registryFailedStatus;
    public static final LoginOrRegisterWithOTPResponseCompanion Companion = new LoginOrRegisterWithOTPResponseCompanion();

    /**
     * Slots 0 to 2 hold serializers created on first use. PUBLICATION mode lets several threads
     * run the factory at once, but only the first returned value is kept.
     */
    public static final Lazy[] childSerializers;

    /**
     * Bit 1 marks responseCode and must be set, or throwMissingFieldException is called with the
     * mask and the serializer's descriptor. Bits 2, 4 and 8 cover the other fields. For seen = 9,
     * the response code and data are kept and both status fields are null.
     */
    public LoginOrRegisterWithOTPResponse(int seen, LoginOrRegisterWithOTPResponseCode responseCode, LoginStatus loginFailedStatus, RegistrationStatus registryFailedStatus, LoginOrRegisterWithOtpResponseData data) {
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, LoginOrRegisterWithOtpResponseSerializer.descriptor);
            throw null;
        } else {
            this.responseCode = responseCode;
            if ((seen & 2) == 0) {
                this.loginFailedStatus = null;
            } else {
                this.loginFailedStatus = loginFailedStatus;
            }
            if ((seen & 4) == 0) {
                this.registryFailedStatus = null;
            } else {
                this.registryFailedStatus = registryFailedStatus;
            }
            if ((seen & 8) == 0) {
                this.data = null;
            } else {
                this.data = data;
            }
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof LoginOrRegisterWithOTPResponse)) return false;

        LoginOrRegisterWithOTPResponse castOther = (LoginOrRegisterWithOTPResponse) other;

        // The two status fields are compared by reference with !=, while data uses null-tolerant
        // equality.
        if (this.responseCode != castOther.responseCode) return false;
        if (this.loginFailedStatus != castOther.loginFailedStatus) return false;
        if (this.registryFailedStatus != castOther.registryFailedStatus) return false;
        if (!Intrinsics.areEqual(this.data, castOther.data)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // hashCode relies on responseCode being non-null, and the optional fields hash as 0 when
        // null.
        int result = responseCode.hashCode();
        result = 31 * result + (loginFailedStatus == null ? 0 : loginFailedStatus.hashCode());
        result = 31 * result + (registryFailedStatus == null ? 0 : registryFailedStatus.hashCode());
        result = 31 * result + (data == null ? 0 : data.hashCode());
        return result;
    }

    static {
        AuthSerializerFactory responseCodeFactory = new AuthSerializerFactory(2);
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
        childSerializers = new Lazy[]{LazyKt.lazy(mode, responseCodeFactory), LazyKt.lazy(mode, new AuthSerializerFactory(3)), LazyKt.lazy(mode, new AuthSerializerFactory(4)), null};
    }

    @Override
    public String toString() {
        return "LoginOrRegisterWithOTPResponse(" +
                "responseCode=" + responseCode +
                ", loginFailedStatus=" + loginFailedStatus +
                ", registryFailedStatus=" + registryFailedStatus +
                ", data=" + data +
                ")";
    }

}
