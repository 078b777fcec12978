package auth;

import kotlinx.serialization.Serializable;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class WechatAuthRequest {
    public static final WechatAuthRequestCompanion Companion = new WechatAuthRequestCompanion();
    public final RequestAuth reqAuth;
    public final String verificationCode;
    public final String channelId;

    /**
     * Decoding constructor: reqAuth, verificationCode and channelId are all required, so bits 1, 2
     * and 4 must be set and i & 7 must equal 7. For example, i = 5 fails because verificationCode
     * is missing.
     */
    public WechatAuthRequest(int i, RequestAuth requestAuth, String verificationCode, String channelId) {
        if (7 != (i & 7)) {
            PluginExceptionsKt.throwMissingFieldException(i, 7, WechatAuthRequestSerializer.descriptor);
            throw null;
        }
        this.reqAuth = requestAuth;
        this.verificationCode = verificationCode;
        this.channelId = channelId;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WechatAuthRequest)) {
            return false;
        }
        WechatAuthRequest wechatAuthRequest = (WechatAuthRequest) obj;
        if (!Intrinsics.areEqual(this.reqAuth, wechatAuthRequest.reqAuth)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.verificationCode, wechatAuthRequest.verificationCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.channelId, wechatAuthRequest.channelId)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // A 31-based chain over reqAuth, verificationCode, then channelId; all three must be
        // non-null.
        return this.channelId.hashCode() + (this.reqAuth.hashCode() * 31 + this.verificationCode.hashCode()) * 31;
    }

    public final String toString() {
        return new StringBuilder("WechatAuthRequest(reqAuth=").append(this.reqAuth).append(", verificationCode=").append(this.verificationCode)
                .append(", channelId=").append(this.channelId).append(")").toString();
    }

    /**
     * Direct constructor for callers, with no presence check.
     */
    public WechatAuthRequest(RequestAuth requestAuth, String verificationCode, String channelId) {
        this.reqAuth = requestAuth;
        this.verificationCode = verificationCode;
        this.channelId = channelId;
    }
}
