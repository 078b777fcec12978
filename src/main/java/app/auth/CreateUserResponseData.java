package app.auth;

import app.collections.ArrayUtils;
import java.util.List;

public final class CreateUserResponseData {
    public final String authenticationToken;
    public final String hpts;
    public final String hsHash;

    /**
     * All three parameters are Strings, so swapped arguments compile silently. The order
     * authenticationToken, hpts, hsHash is kept in toList and toString too.
     */
    public CreateUserResponseData(String authenticationToken, String hpts, String hsHash) {
        super();
        this.authenticationToken = authenticationToken;
        this.hpts = hpts;
        this.hsHash = hsHash;
    }

    /**
     * equals and hashCode compare all three values in this order. A null value hashes as 0.
     */
    public final List toList() {
        return ArrayUtils.listOf(new Object[]{this.authenticationToken, this.hpts, this.hsHash});
    }

    @Override
    public final boolean equals(Object other) {
        if(!(other instanceof CreateUserResponseData)) {
            return false;
        }
        return this == other ? true : android.support.v4.media.session.c_2.c(this.toList(), ((CreateUserResponseData)other).toList());
    }

    @Override
    public final int hashCode() {
        return this.toList().hashCode();
    }

    @Override
    public final String toString() {
        return app.text.StringBuilders.appendEnd(android.support.v4.media.session.a.s("FlutterYxarcCreateUserResponseData(authenticationToken=", this.authenticationToken, ", hpts=", this.hpts, ", hsHash="), this.hsHash, ")");
    }
}
