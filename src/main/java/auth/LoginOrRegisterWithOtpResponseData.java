/*
 * Holds the result of a one-time-code login or registration as ten immutable fields, any of which
 * may be absent. Its one constructor takes a presence bitmask and is called by
 * LoginOrRegisterWithOtpResponseDataSerializer, whose slot indices 0 to 9 match the bit positions.
 * equals, hashCode and toString all cover the same ten fields, so two instances decoded from the
 * same input compare equal.
 */
package auth;

import ma.Serializable;
import text.StringBuilders;

@Serializable
public final class LoginOrRegisterWithOtpResponseData {

    /**
     * Callers reach the serializer through this object's serializer() method.
     */
    public static final LoginOrRegisterWithOtpResponseDataCompanion Companion = new LoginOrRegisterWithOtpResponseDataCompanion();
    public final String authToken;
    public final Long currentTime;
    public final Long expiration;
    public final String hpts;
    public final String hsHash;
    public final String loginKey;
    public final String loginSecret;
    public final boolean twoFactorEnabled;
    public final String twoFactorHint;
    public final String yxName;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoginOrRegisterWithOtpResponseData)) {
            return false;
        }
        LoginOrRegisterWithOtpResponseData loginOrRegisterWithOtpResponseData = (LoginOrRegisterWithOtpResponseData) obj;
        // Each reference field is compared through t9.g_2.a. twoFactorEnabled is a primitive
        // boolean, so it is compared with != instead. The first mismatch returns false.
        if (!t9.g_2.a(this.authToken, loginOrRegisterWithOtpResponseData.authToken) || this.twoFactorEnabled != loginOrRegisterWithOtpResponseData.twoFactorEnabled || !t9.g_2.a(this.twoFactorHint, loginOrRegisterWithOtpResponseData.twoFactorHint) || !t9.g_2.a(this.hpts, loginOrRegisterWithOtpResponseData.hpts) || !t9.g_2.a(this.hsHash, loginOrRegisterWithOtpResponseData.hsHash) || !t9.g_2.a(this.yxName, loginOrRegisterWithOtpResponseData.yxName) || !t9.g_2.a(this.loginKey, loginOrRegisterWithOtpResponseData.loginKey) || !t9.g_2.a(this.loginSecret, loginOrRegisterWithOtpResponseData.loginSecret) || !t9.g_2.a(this.expiration, loginOrRegisterWithOtpResponseData.expiration) || !t9.g_2.a(this.currentTime, loginOrRegisterWithOtpResponseData.currentTime)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String authToken = this.authToken;
        // Each step adds one field's hash to the running total and then multiplies by 31, so
        // changing the field order changes the result. A null field adds 0, and the boolean is
        // folded in through android.support.v4.media.session.a.k.
        int withFlag = android.support.v4.media.session.a.k((authToken == null ? 0 : authToken.hashCode()) * 31, 31, this.twoFactorEnabled);
        String twoFactorHint = this.twoFactorHint;
        int hashCode2 = (withFlag + (twoFactorHint == null ? 0 : twoFactorHint.hashCode())) * 31;
        String hpts = this.hpts;
        int hashCode3 = (hashCode2 + (hpts == null ? 0 : hpts.hashCode())) * 31;
        String hsHash = this.hsHash;
        int hashCode4 = (hashCode3 + (hsHash == null ? 0 : hsHash.hashCode())) * 31;
        String yxName = this.yxName;
        int hashCode5 = (hashCode4 + (yxName == null ? 0 : yxName.hashCode())) * 31;
        String loginKey = this.loginKey;
        int hashCode6 = (hashCode5 + (loginKey == null ? 0 : loginKey.hashCode())) * 31;
        String loginSecret = this.loginSecret;
        int hashCode7 = (hashCode6 + (loginSecret == null ? 0 : loginSecret.hashCode())) * 31;
        Long expiration = this.expiration;
        int hashCode8 = (hashCode7 + (expiration == null ? 0 : expiration.hashCode())) * 31;
        Long currentTime = this.currentTime;
        // The last field is added without a further multiply by 31.
        return hashCode8 + (currentTime != null ? currentTime.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // The printed prefix spells OTP in capitals, which matches the serial name in the
        // descriptor rather than the class name.
        sb.append("LoginOrRegisterWithOTPResponseData(authToken=");
        sb.append(this.authToken);
        sb.append(", twoFactorEnabled=");
        sb.append(this.twoFactorEnabled);
        sb.append(", twoFactorHint=");
        StringBuilders.appendAll(sb, this.twoFactorHint, ", hpts=", this.hpts, ", hsHash=");
        StringBuilders.appendAll(sb, this.hsHash, ", yxName=", this.yxName, ", loginKey=");
        StringBuilders.appendAll(sb, this.loginKey, ", loginSecret=", this.loginSecret, ", expiration=");
        sb.append(this.expiration);
        sb.append(", currentTime=");
        sb.append(this.currentTime);
        sb.append(')');
        return sb.toString();
    }

    public LoginOrRegisterWithOtpResponseData(int i, String authToken, boolean twoFactorEnabled, String twoFactorHint, String hpts, String hsHash, String yxName, String loginKey, String loginSecret, Long expiration, Long currentTime) {
        // Bit k of i (value 1 << k) says that field k was present. When the bit is clear, the
        // argument is ignored and the field gets null, or false for twoFactorEnabled. For example,
        // i = 3 keeps authToken and twoFactorEnabled, and i = 512 keeps only currentTime.
        if ((i & 1) == 0) {
            this.authToken = null;
        } else {
            this.authToken = authToken;
        }
        if ((i & 2) == 0) {
            this.twoFactorEnabled = false;
        } else {
            this.twoFactorEnabled = twoFactorEnabled;
        }
        if ((i & 4) == 0) {
            this.twoFactorHint = null;
        } else {
            this.twoFactorHint = twoFactorHint;
        }
        if ((i & 8) == 0) {
            this.hpts = null;
        } else {
            this.hpts = hpts;
        }
        if ((i & 16) == 0) {
            this.hsHash = null;
        } else {
            this.hsHash = hsHash;
        }
        if ((i & 32) == 0) {
            this.yxName = null;
        } else {
            this.yxName = yxName;
        }
        if ((i & 64) == 0) {
            this.loginKey = null;
        } else {
            this.loginKey = loginKey;
        }
        if ((i & 128) == 0) {
            this.loginSecret = null;
        } else {
            this.loginSecret = loginSecret;
        }
        if ((i & 256) == 0) {
            this.expiration = null;
        } else {
            this.expiration = expiration;
        }
        if ((i & 512) == 0) {
            this.currentTime = null;
        } else {
            this.currentTime = currentTime;
        }
    }
}
