/*
 * Holds a code, a message and a nested CreateUserResponseData. toList contains the nested object
 * itself, not that object's own list, so content's hashCode feeds into this object's hashCode.
 */
package app.auth;

import app.collections.ArrayUtils;
import java.util.List;

public final class CreateUserResponse extends BaseResponse {
    public final long code;
    public final String message;
    public final CreateUserResponseData content;

    public CreateUserResponse(long code, String message, CreateUserResponseData content) {
        super();
        this.code = code;
        this.message = message;
        this.content = content;
    }

    public final List toList() {
        return ArrayUtils.listOf(new Object[]{this.code, this.message, this.content});
    }

    @Override
    public final boolean equals(Object other) {
        if(!(other instanceof CreateUserResponse)) {
            return false;
        }
        return this == other ? true : android.support.v4.media.session.c_2.c(this.toList(), ((CreateUserResponse)other).toList());
    }

    @Override
    public final int hashCode() {
        return this.toList().hashCode();
    }

    /**
     * content is appended through its own toString, so its fields, authenticationToken included,
     * appear in this text.
     */
    @Override
    public final String toString() {
        return android.support.v4.media.session.a.r(this.code, "FlutterYxarcCreateUserResponse(code=", ", message=", this.message).append(", content=").append(this.content).append(")").toString();
    }
}
