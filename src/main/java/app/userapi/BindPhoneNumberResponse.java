/*
 * Holds a reply to a phone-number bind: an integer code and a message, both required when decoded.
 * The only constructor takes the seen mask from BindPhoneNumberResponseSerializer. Its arguments
 * come as message then code, while the descriptor orders them code then message.
 */
package app.userapi;

import qa.b1_2;

import ma.Serializable;

import t9.Intrinsics;

@Serializable
public final class BindPhoneNumberResponse {
    public static final BindPhoneNumberResponseCompanion Companion = new BindPhoneNumberResponseCompanion();
    public final int code;
    public final String message;

    public BindPhoneNumberResponse(int seenMask, String message, int code) {
        // both elements are required
        if (3 == (seenMask & 3)) {
            this.code = code;
            this.message = message;
            return;
        }
        b1_2.throwMissingFieldException(seenMask, 3, BindPhoneNumberResponseSerializer.descriptor);
        throw null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BindPhoneNumberResponse)) {
            return false;
        }
        BindPhoneNumberResponse bindPhoneNumberResponse = (BindPhoneNumberResponse) obj;
        return this.code == bindPhoneNumberResponse.code && Intrinsics.areEqual(this.message, bindPhoneNumberResponse.message);
    }

    @Override
    public final int hashCode() {
        // Example: a code of 2 contributes 2 * 31 = 62, so the result is the message hash plus 62;
        // message must be non-null.
        return this.message.hashCode() + (Integer.hashCode(this.code) * 31);
    }

    @Override
    public final String toString() {
        return "BindPhoneNumberResponse(code=" + this.code + ", message=" + this.message + ")";
    }
}
