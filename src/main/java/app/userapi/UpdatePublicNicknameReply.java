/*
 * Holds the server's reply to a nickname update: an optional Integer code and an optional message,
 * each null when absent from the input.
 */
package app.userapi;

import ma.e_2;

@e_2
public final class UpdatePublicNicknameReply {
    public static final UpdatePublicNicknameReplyCompanion Companion = new UpdatePublicNicknameReplyCompanion();
    public final Integer code;
    public final String message;

    // Bits of mask tell which fields were present; missing ones stay null.
    public UpdatePublicNicknameReply(int mask, Integer code, String message) {
        // No bit is required, so mask 0 is accepted and yields both fields null.
        if ((mask & 1) == 0) {
            this.code = null;
        } else {
            this.code = code;
        }
        if ((mask & 2) == 0) {
            this.message = null;
        } else {
            this.message = message;
        }
    }
}
