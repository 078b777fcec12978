/*
 * Immutable authentication request with nine fields: a RequestAuth, several identifying strings,
 * an email flag and a version. Callers use the eight-argument constructor, which fixes version to
 * "v2". The deserializing constructor takes every field, including version, and refuses input
 * where any of the nine was absent. equals and hashCode cover all nine fields, so two requests
 * that differ only in version are unequal.
 */
package auth;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class SiaAuthRequest {

    public final String channelId;
    public final String consumerKey;
    public final String email;

    public final boolean isEmailValid;
    public final String nickname;
    public final RequestAuth reqAuth;
    public final String uniqueId;
    public final String verificationCode;
    public final String version;
    public static final SiaAuthRequestCompanion Companion = new SiaAuthRequestCompanion();

    /**
     * 511 is binary 111111111, one bit for each of the nine fields. For example, seen = 255 has
     * only eight of the nine bits set, so 255 & 511 is not 511 and throwMissingFieldException is
     * called.
     */
    public SiaAuthRequest(int seen, RequestAuth reqAuth, String verificationCode, String channelId, String consumerKey, String uniqueId, String email, String nickname, boolean isEmailValid, String version) {
        if (511 != (seen & 511)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 511, SiaAuthRequestSerializer.descriptor);
            throw null;
        } else {
            this.reqAuth = reqAuth;
            this.verificationCode = verificationCode;
            this.channelId = channelId;
            this.consumerKey = consumerKey;
            this.uniqueId = uniqueId;
            this.email = email;
            this.nickname = nickname;
            this.isEmailValid = isEmailValid;
            this.version = version;
        }
    }

    /**
     * version is not a parameter here, so every request made this way carries "v2".
     */
    public SiaAuthRequest(RequestAuth reqAuth, String verificationCode, String channelId, String consumerKey, String uniqueId, String email, String nickname, boolean isEmailValid) {
        this.reqAuth = reqAuth;
        this.verificationCode = verificationCode;
        this.channelId = channelId;
        this.consumerKey = consumerKey;
        this.uniqueId = uniqueId;
        this.email = email;
        this.nickname = nickname;
        this.isEmailValid = isEmailValid;
        this.version = "v2";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof SiaAuthRequest)) return false;

        SiaAuthRequest castOther = (SiaAuthRequest) other;

        // reqAuth is compared through RequestAuth's equality, the strings by value and the boolean
        // directly.
        if (!Intrinsics.areEqual(this.reqAuth, castOther.reqAuth)) return false;
        if (!Intrinsics.areEqual(this.verificationCode, castOther.verificationCode)) return false;
        if (!Intrinsics.areEqual(this.channelId, castOther.channelId)) return false;
        if (!Intrinsics.areEqual(this.consumerKey, castOther.consumerKey)) return false;
        if (!Intrinsics.areEqual(this.uniqueId, castOther.uniqueId)) return false;
        if (!Intrinsics.areEqual(this.email, castOther.email)) return false;
        if (!Intrinsics.areEqual(this.nickname, castOther.nickname)) return false;
        if (this.isEmailValid != castOther.isEmailValid) return false;
        if (!Intrinsics.areEqual(this.version, castOther.version)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Every field is hashed without a null check, so reqAuth and all string fields must be
        // non-null.
        int result = reqAuth.hashCode();
        result = 31 * result + verificationCode.hashCode();
        result = 31 * result + channelId.hashCode();
        result = 31 * result + consumerKey.hashCode();
        result = 31 * result + uniqueId.hashCode();
        result = 31 * result + email.hashCode();
        result = 31 * result + nickname.hashCode();
        result = 31 * result + Boolean.hashCode(isEmailValid);
        result = 31 * result + version.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // The output lists all nine fields, including verificationCode and consumerKey.
        return "SiaAuthRequest(" +
                "reqAuth=" + reqAuth +
                ", verificationCode=" + verificationCode +
                ", channelId=" + channelId +
                ", consumerKey=" + consumerKey +
                ", uniqueId=" + uniqueId +
                ", email=" + email +
                ", nickname=" + nickname +
                ", isEmailValid=" + isEmailValid +
                ", version=" + version +
                ")";
    }

}
