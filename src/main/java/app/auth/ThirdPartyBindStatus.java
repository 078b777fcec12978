/*
 * Pairs a boolean flag with a nickname and a platform string. Equality and hash come from a Kotlin
 * list that starts with bindStatus, and Intrinsics.areEqual compares two such lists element by
 * element.
 */
package app.auth;

import java.util.List;

public final class ThirdPartyBindStatus {
    public final boolean bindStatus;
    public final String nickname;
    public final String platform;

    /**
     * The constructor order (nickname, platform, bindStatus) differs from the list order. For
     * example, new ThirdPartyBindStatus("n", "p", true).toList() is [true, "n", "p"], so code that
     * rebuilds an object from a list must reorder the elements.
     */
    public ThirdPartyBindStatus(String nickname, String platform, boolean bindStatus) {
        super();
        this.bindStatus = bindStatus;
        this.nickname = nickname;
        this.platform = platform;
    }

    public final List toList() {
        return kotlin.collections.CollectionsKt.listOf(new Object[]{this.bindStatus, this.nickname, this.platform});
    }

    @Override
    public final boolean equals(Object other) {
        if(!(other instanceof ThirdPartyBindStatus)) {
            return false;
        }
        return this == other ? true : kotlin.jvm.internal.Intrinsics.areEqual(this.toList(), ((ThirdPartyBindStatus)other).toList());
    }

    @Override
    public final int hashCode() {
        return this.toList().hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("FlutterYxarcThirdPartyBindStatus(bindStatus=");
        stringBuilder.append(this.bindStatus);
        stringBuilder.append(", nickname=");
        stringBuilder.append(this.nickname);
        stringBuilder.append(", platform=");
        return stringBuilder.append(this.platform).append(")").toString();
    }
}
