/*
 * Carries the new nickname sent in a nickname update request. equals, hashCode and toString depend
 * only on that one field.
 */
package app.userapi;

import ma.e_2;
import qa.b1_2;

@e_2
public final class UpdatePublicNicknameRequest {
    public static final UpdatePublicNicknameRequestCompanion Companion = new UpdatePublicNicknameRequestCompanion();
    public final String nickname;

    // Bits of mask tell which fields were present; nickname is required.
    public UpdatePublicNicknameRequest(int mask, String nickname) {
        // On the decoding path bit 1 must be set; otherwise b1_2.j is called and construction ends
        // with throw null.
        if (1 != (mask & 1)) {
            b1_2.j(mask, 1, UpdatePublicNicknameRequestSerializer.descriptor);
            throw null;
        }
        this.nickname = nickname;
    }

    /**
     * Builds a request directly in code. It skips the mask check and stores the argument as given.
     */
    public UpdatePublicNicknameRequest(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpdatePublicNicknameRequest)) {
            return false;
        }
        return t9.g_2.a(nickname, ((UpdatePublicNicknameRequest) obj).nickname);
    }

    @Override
    public final int hashCode() {
        return nickname.hashCode();
    }

    @Override
    public final String toString() {
        return "UpdatePublicNicknameRequest(nickname=" + nickname + ')';
    }
}
