/*
 * Immutable pair of a long code and a message. toList returns them in that order, and hashCode
 * works from that list rather than from the fields.
 */
package app.auth;

import app.collections.ArrayUtils;
import java.util.List;

public final class BindThirdPartyAccountResponse extends BaseResponse {
    public final long code;
    public final String message;

    public BindThirdPartyAccountResponse(long code, String message) {
        super();
        this.code = code;
        this.message = message;
    }

    public final List toList() {
        return ArrayUtils.listOf(new Object[]{this.code, this.message});
    }

    /**
     * The class check comes before the identity check, so null returns false. Because only toList
     * reaches c_2.c, a field added to this class affects equality only once toList includes it.
     */
    @Override
    public final boolean equals(Object other) {
        if(!(other instanceof BindThirdPartyAccountResponse)) {
            return false;
        }
        return this == other ? true : android.support.v4.media.session.c_2.c(this.toList(), ((BindThirdPartyAccountResponse)other).toList());
    }

    @Override
    public final int hashCode() {
        return this.toList().hashCode();
    }

    @Override
    public final String toString() {
        return android.support.v4.media.session.a.r(this.code, "FlutterYxarcBindThirdPartyAccountResponse(code=", ", message=", this.message).append(")").toString();
    }
}
