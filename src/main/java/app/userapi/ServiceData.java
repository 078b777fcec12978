/*
 * Holds an immutable type code, MIME string and file extension. Instances come either from the
 * constructor that checks a bitmask of decoded fields, or from a no-argument constructor with
 * fixed defaults. Equality, hashing and the text form all use the three fields in the order type,
 * mime, extension.
 */
package app.userapi;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class ServiceData {

    public static final ServiceDataCompanion Companion = new ServiceDataCompanion();
    public final int type;
    public final String mime;
    public final String extension;

    /**
     * Bits 1, 2 and 4 of seenFields must all be set. A value of 5 leaves bit 2 clear, so 5 & 7 =
     * 5, and the missing-field exception is thrown before any field is assigned.
     */
    public ServiceData(int seenFields, int type, String mime, String extension) {
        // all three fields are required
        if (7 != (seenFields & 7)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 7, ServiceDataSerializer.descriptor);
            throw null;
        }
        this.type = type;
        this.mime = mime;
        this.extension = extension;
    }

    @Override
    public final boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        if(!(obj instanceof ServiceData)) {
            return false;
        }
        ServiceData serviceData1 = (ServiceData)obj;
        if(this.type != serviceData1.type) {
            return false;
        }
        if(!Intrinsics.areEqual(this.mime, serviceData1.mime)) {
            return false;
        }
        return Intrinsics.areEqual(this.extension, serviceData1.extension) ? true : false;
    }

    @Override
    public final int hashCode() {
        return this.extension.hashCode() + android.support.v4.media.session.a.l(Integer.hashCode(this.type) * 0x1F, this.mime, 0x1F);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder0 = new StringBuilder("ServiceData(type=");
        stringBuilder0.append(this.type);
        stringBuilder0.append(", mime=");
        stringBuilder0.append(this.mime);
        stringBuilder0.append(", extension=");
        return m.a.g(stringBuilder0, this.extension, ")");
    }

    /**
     * Builds a default without any bitmask check: type 1, MIME image/png, extension png.
     */
    public ServiceData() {
        this.type = 1;
        this.mime = "image/png";
        this.extension = "png";
    }
}
