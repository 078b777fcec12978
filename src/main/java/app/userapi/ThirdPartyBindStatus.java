/*
 * Holds a bind flag, a nickname and a platform name decoded by ThirdPartyBindStatusSerializer. The
 * serializer passes the constructor a bitmask of the fields it saw, and the constructor rejects
 * any instance that lacks a field. equals, hashCode and toString compare, hash and print the three
 * fields in declaration order.
 */
package app.userapi;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class ThirdPartyBindStatus {

    public static final ThirdPartyBindStatusCompanion Companion = new ThirdPartyBindStatusCompanion();
    public final boolean bindStatus;
    public final String nickname;
    public final String platform;

    /**
     * The serializer sets bit 1 for bindStatus, 2 for nickname and 4 for platform. A payload
     * without nickname gives 5, and 5 & 7 != 7 raises the missing-field exception before
     * assignment.
     */
    public ThirdPartyBindStatus(int seenFields, boolean bindStatus, String nickname, String platform) {
        // all three fields are required
        if (7 != (seenFields & 7)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 7, ThirdPartyBindStatusSerializer.descriptor);
            throw null;
        }
        this.bindStatus = bindStatus;
        this.nickname = nickname;
        this.platform = platform;
    }

    /**
     * bindStatus is compared first as a primitive. The strings go through Intrinsics.areEqual,
     * which treats two nulls as equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        if(!(obj instanceof ThirdPartyBindStatus)) {
            return false;
        }
        ThirdPartyBindStatus thirdPartyBindStatus1 = (ThirdPartyBindStatus)obj;
        if(this.bindStatus != thirdPartyBindStatus1.bindStatus) {
            return false;
        }
        if(!Intrinsics.areEqual(this.nickname, thirdPartyBindStatus1.nickname)) {
            return false;
        }
        return Intrinsics.areEqual(this.platform, thirdPartyBindStatus1.platform) ? true : false;
    }

    @Override
    public final int hashCode() {
        return this.platform.hashCode() + android.support.v4.media.session.a.l(Boolean.hashCode(this.bindStatus) * 0x1F, this.nickname, 0x1F);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder0 = new StringBuilder("ThirdPartyBindStatus(bindStatus=");
        stringBuilder0.append(this.bindStatus);
        stringBuilder0.append(", nickname=");
        stringBuilder0.append(this.nickname);
        stringBuilder0.append(", platform=");
        return m.a.g(stringBuilder0, this.platform, ")");
    }
}
