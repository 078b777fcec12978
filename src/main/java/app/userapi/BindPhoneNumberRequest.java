/*
 * Holds the request to bind a phone number: auth data, the phone number, an otp, a platform and an
 * optional skipVerifyOtp flag. The mask constructor is called by BindPhoneNumberRequestSerializer
 * after decoding. It rejects input that lacks any of the first four elements and sets the flag to
 * null when it was never read. The plain constructor stores its arguments directly. Equality,
 * hashing and the text form cover all five fields.
 */
package app.userapi;

import auth.RequestAuth;

import kotlinx.serialization.Serializable;


import kotlinx.serialization.internal.PluginExceptionsKt;

import kotlin.jvm.internal.Intrinsics;

@Serializable
public final class BindPhoneNumberRequest {
    /**
     * Shared companion whose serializer() returns BindPhoneNumberRequestSerializer.INSTANCE.
     */
    public static final BindPhoneNumberRequestCompanion Companion = new BindPhoneNumberRequestCompanion();
    public final RequestAuth reqAuth;
    public final String phoneNumber;
    public final String otp;
    public final String platform;
    /**
     * Null when the element was absent from the decoded input, or when it was decoded as an
     * explicit null.
     */
    public final Boolean skipVerifyOtp;

    /**
     * Bits of seenMask follow the element order: 1 reqAuth, 2 phoneNumber, 4 otp, 8 platform, 16
     * skipVerifyOtp.
     */
    public BindPhoneNumberRequest(int seenMask, RequestAuth reqAuth, String phoneNumber, String otp, String platform, Boolean skipVerifyOtp) {
        // the first four elements are required, skipVerifyOtp is optional
        if (15 == (seenMask & 15)) {
            this.reqAuth = reqAuth;
            this.phoneNumber = phoneNumber;
            this.otp = otp;
            this.platform = platform;
            // When bit 16 is clear, the flag was never read, so the field is set to null whatever
            // argument was passed.
            if ((seenMask & 16) == 0) {
                this.skipVerifyOtp = null;
            } else {
                this.skipVerifyOtp = skipVerifyOtp;
            }
        } else {
            // Passes the actual mask and the required pattern 15 along with the descriptor, from
            // which the missing element names can be found.
            PluginExceptionsKt.throwMissingFieldException(seenMask, 15, BindPhoneNumberRequestSerializer.descriptor);
            throw null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BindPhoneNumberRequest)) {
            return false;
        }
        BindPhoneNumberRequest bindPhoneNumberRequest = (BindPhoneNumberRequest) obj;
        // Intrinsics.areEqual compares null-safely, so two requests with a null skipVerifyOtp are
        // equal on that field.
        return Intrinsics.areEqual(this.reqAuth, bindPhoneNumberRequest.reqAuth) && Intrinsics.areEqual(this.phoneNumber, bindPhoneNumberRequest.phoneNumber) && Intrinsics.areEqual(this.otp, bindPhoneNumberRequest.otp) && Intrinsics.areEqual(this.platform, bindPhoneNumberRequest.platform) && Intrinsics.areEqual(this.skipVerifyOtp, bindPhoneNumberRequest.skipVerifyOtp);
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier fold in declaration order; reqAuth, phoneNumber, otp and platform
        // are dereferenced directly and must be non-null here.
        int l = (((this.reqAuth.hashCode() * 31 + this.phoneNumber.hashCode()) * 31 + this.otp.hashCode()) * 31 + this.platform.hashCode()) * 31;
        Boolean bool = this.skipVerifyOtp;
        // A null flag adds 0, while Boolean.TRUE adds 1231 and Boolean.FALSE adds 1237, so null
        // and false hash differently.
        return l + (bool == null ? 0 : bool.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder("BindPhoneNumberRequest(reqAuth=");
        sb2.append(this.reqAuth);
        sb2.append(", phoneNumber=");
        sb2.append(this.phoneNumber);
        sb2.append(", otp=");
        sb2.append(this.otp).append(", platform=").append(this.platform).append(", skipVerifyOtp=");
        sb2.append(this.skipVerifyOtp);
        sb2.append(")");
        return sb2.toString();
    }

    /**
     * No checks are made here; null values are stored exactly as given.
     */
    public BindPhoneNumberRequest(RequestAuth reqAuth, String phoneNumber, String otp, String platform, Boolean skipVerifyOtp) {
        this.reqAuth = reqAuth;
        this.phoneNumber = phoneNumber;
        this.otp = otp;
        this.platform = platform;
        this.skipVerifyOtp = skipVerifyOtp;
    }
}
