/*
 * Holds the reply of the WeChat sign-in check, built by its serializer with a presence mask: bits
 * 1 and 2 mark the required code and message, and bit 4 marks the optional content.
 */
package auth;

import ma.Serializable;

/** Reply of /third/auth/v1/verifyWechatAuth: code, message and the session content, if any. */
@Serializable
public final class WechatAuthResponse {
    public static final WechatAuthResponseCompanion Companion = new WechatAuthResponseCompanion();
    public final int code;
    public final String message;
    public final WechatAuthResponseData content;

    public WechatAuthResponse(int seen, int code, String message, WechatAuthResponseData content) {
        if (3 != (seen & 3)) {
            qa.b1_2.j(seen, 3, WechatAuthResponseSerializer.descriptor);
        }
        this.code = code;
        this.message = message;
        // With seen = 3, content is null whatever value was passed; with seen = 7, the passed
        // value is kept.
        this.content = (seen & 4) == 0 ? null : content;
    }
}
