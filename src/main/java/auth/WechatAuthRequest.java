/*
 * Immutable request holding a RequestAuth, a verification code and a channel id. One constructor
 * takes a decoded-element mask and requires all three bits (7), checked against
 * WechatAuthRequestSerializer's descriptor. The other constructor builds the request directly
 * without checks. equals compares the three fields in order, and hashCode and toString use all
 * three.
 */
package auth;

import ma.e_2;
import qa.b1_2;
import t9.g_2;

@e_2
public final class WechatAuthRequest {
    public static final WechatAuthRequestCompanion Companion = new WechatAuthRequestCompanion();
    public final RequestAuth reqAuth;
    public final String verificationCode;
    public final String channelId;

    public WechatAuthRequest(int i, RequestAuth requestAuth, String verificationCode, String channelId) {
        // 7 means bits 1, 2 and 4 are all set. For example, mask 3 (no channelId) fails, calls
        // b1_2.j and ends with throw null.
        if (7 != (i & 7)) {
            b1_2.j(i, 7, WechatAuthRequestSerializer.descriptor);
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
        if (!g_2.a(this.reqAuth, wechatAuthRequest.reqAuth)) {
            return false;
        }
        if (!g_2.a(this.verificationCode, wechatAuthRequest.verificationCode)) {
            return false;
        }
        if (!g_2.a(this.channelId, wechatAuthRequest.channelId)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Passes reqAuth's hash times 31 and verificationCode to
        // android.support.v4.media.session.a.l, then adds channelId's hash. Because reqAuth and
        // channelId are dereferenced here, both must be non-null.
        return this.channelId.hashCode() + android.support.v4.media.session.a.l(this.reqAuth.hashCode() * 31, this.verificationCode, 31);
    }

    public final String toString() {
        // Builds the text in a StringBuilder, then passes it with channelId and the closing
        // parenthesis to m.a.g.
        return m.a.g(new StringBuilder("WechatAuthRequest(reqAuth=").append(this.reqAuth).append(", verificationCode=").append(this.verificationCode)
                .append(", channelId="), this.channelId, ")");
    }

    /**
     * Direct constructor with no mask check.
     */
    public WechatAuthRequest(RequestAuth requestAuth, String verificationCode, String channelId) {
        this.reqAuth = requestAuth;
        this.verificationCode = verificationCode;
        this.channelId = channelId;
    }
}
