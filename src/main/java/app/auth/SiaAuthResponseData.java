/*
 * Two strings and a boxed Long, with equality and hash built on the Kotlin list [authToken,
 * sessionId, userId], compared element by element through Intrinsics.areEqual.
 */
package app.auth;

import java.util.List;

public final class SiaAuthResponseData {
    public final String authToken;
    public final String sessionId;
    /**
     * A boxed Long, so it may be null. Intrinsics.areEqual treats two nulls as equal and otherwise
     * uses equals, so two distinct Long objects both holding 5 still match.
     */
    public final Long userId;

    public SiaAuthResponseData(String authToken, String sessionId, Long userId) {
        super();
        this.authToken = authToken;
        this.sessionId = sessionId;
        this.userId = userId;
    }

    public final List toList() {
        return kotlin.collections.CollectionsKt.listOf(new Object[]{this.authToken, this.sessionId, this.userId});
    }

    @Override
    public final boolean equals(Object other) {
        if(!(other instanceof SiaAuthResponseData)) {
            return false;
        }
        return this == other ? true : kotlin.jvm.internal.Intrinsics.areEqual(this.toList(), ((SiaAuthResponseData)other).toList());
    }

    @Override
    public final int hashCode() {
        return this.toList().hashCode();
    }

    @Override
    public final String toString() {
        return new StringBuilder("FlutterYxarcSiaAuthResponseData(authToken=").append(this.authToken).append(", sessionId=").append(this.sessionId).append(", userId=").append(this.userId).append(")").toString();
    }
}
