/*
 * Holds a bind-status reply made of an integer code, a message and a status list, all required
 * when decoded. ThirdPartyBindStatusResponseSerializer reads the lazy child-serializer array to
 * handle the list at index 2. The only constructor takes that serializer's seen mask.
 */
package app.userapi;

import java.util.List;

import kotlin.Lazy;

import auth.AuthSerializerFactory;

import c9.LazyKt;
import c9.LazyThreadSafetyMode;

import ma.Serializable;

import qa.b1_2;

import t9.Intrinsics;

@Serializable
public final class ThirdPartyBindStatusResponse {

    public static final ThirdPartyBindStatusResponseCompanion Companion = new ThirdPartyBindStatusResponseCompanion();

    /**
     * Entries 0 and 1 are null. Entry 2, for status, is a lazy value from AuthSerializerFactory
     * that is created on first read.
     */
    public static final Lazy[] childSerializers = {null, null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new AuthSerializerFactory(12))};

    public final int code;

    public final List status;

    public final String message;

    /**
     * Arguments come in descriptor order, code, message, status, even though the fields are
     * declared status before message.
     */
    public ThirdPartyBindStatusResponse(int seenMask, int code, String message, List status) {
        // all three elements are required
        if (7 != (seenMask & 7)) {
            b1_2.throwMissingFieldException(seenMask, 7, ThirdPartyBindStatusResponseSerializer.descriptor);
            throw null;
        }
        this.code = code;
        this.message = message;
        this.status = status;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ThirdPartyBindStatusResponse)) {
            return false;
        }
        ThirdPartyBindStatusResponse thirdPartyBindStatusResponse = (ThirdPartyBindStatusResponse) obj;
        return this.code == thirdPartyBindStatusResponse.code && Intrinsics.areEqual(this.message, thirdPartyBindStatusResponse.message) && Intrinsics.areEqual(this.status, thirdPartyBindStatusResponse.status);
    }

    @Override
    public final int hashCode() {
        // status is dereferenced directly and must be non-null. code and message are folded in
        // through android.support.v4.media.session.a.l first.
        return this.status.hashCode() + android.support.v4.media.session.a.l(Integer.hashCode(this.code) * 31, this.message, 31);
    }

    @Override
    public final String toString() {
        return "ThirdPartyBindStatusResponse(code=" + this.code + ", message=" + this.message + ", status=" + this.status + ")";
    }
}
