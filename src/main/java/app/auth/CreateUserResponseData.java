/*
 * Three strings with value semantics built on toList. Kotlin's listOf keeps them in field order,
 * Intrinsics.areEqual compares two such lists element by element, and hashCode is the list hash.
 */
package app.auth;

import java.util.List;

public final class CreateUserResponseData {
    public final String authenticationToken;
    public final String hpts;
    public final String hsHash;

    public CreateUserResponseData(String authenticationToken, String hpts, String hsHash) {
        super();
        this.authenticationToken = authenticationToken;
        this.hpts = hpts;
        this.hsHash = hsHash;
    }

    public final List toList() {
        return kotlin.collections.CollectionsKt.listOf(new Object[]{this.authenticationToken, this.hpts, this.hsHash});
    }

    @Override
    public final boolean equals(Object other) {
        if(!(other instanceof CreateUserResponseData)) {
            return false;
        }
        return this == other ? true : kotlin.jvm.internal.Intrinsics.areEqual(this.toList(), ((CreateUserResponseData)other).toList());
    }

    /**
     * When all three fields are null, the list hash is 31·(31·(31·1+0)+0)+0 = 29791, the same for
     * every such object.
     */
    @Override
    public final int hashCode() {
        return this.toList().hashCode();
    }

    /**
     * Prints all three fields in declaration order, authenticationToken included.
     */
    @Override
    public final String toString() {
        return new StringBuilder("FlutterYxarcCreateUserResponseData(authenticationToken=").append(this.authenticationToken).append(", hpts=").append(this.hpts).append(", hsHash=").append(this.hsHash).append(")").toString();
    }
}
