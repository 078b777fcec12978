/*
 * Holds an expiry time, a signature and a user name in final fields. toList packs them, in that
 * order, into a three-entry list, and both hashCode and the equality check are built from that
 * list.
 */
package app.auth;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ResetPasswordData {
    public final long expireTime;

    public final String signature;

    public final String userName;

    public ResetPasswordData(long expireTime, String signature, String userName) {
        this.expireTime = expireTime;
        this.signature = signature;
        this.userName = userName;
    }

    public final List toList() {
        return CollectionsKt.listOf(this.expireTime, this.signature, this.userName);
    }

    @Override
    public final boolean equals(Object o) {
        // A null o fails instanceof, so equals(null) returns false here, before the identity check
        // is reached.
        if (!(o instanceof ResetPasswordData)) {
            return false;
        }
        if (this == o) {
            return true;
        }
        return android.support.v4.media.session.c_2.c(toList(), ((ResetPasswordData) o).toList());
    }

    @Override
    public final int hashCode() {
        // Equal field lists give equal hashes. A new field must also go into toList, or neither
        // hashCode nor equals will see it.
        return toList().hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("FlutterYxarcResetPasswordData(expire=");
        sb.append(this.expireTime);
        sb.append(", sig=");
        sb.append(this.signature);
        sb.append(", userName=");
        sb.append(this.userName);
        sb.append(")");
        return sb.toString();
    }
}
