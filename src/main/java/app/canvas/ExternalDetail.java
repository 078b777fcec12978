/*
 * CapacityResult variant that carries a single detail string and compares by value.
 */
package app.canvas;

import kotlin.jvm.internal.Intrinsics;

public final class ExternalDetail implements CapacityResult {
    public final String detail;

    public ExternalDetail(String str) {
        this.detail = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExternalDetail)) {
            return false;
        }
        ExternalDetail externalDetail = (ExternalDetail) obj;
        if (!Intrinsics.areEqual(this.detail, externalDetail.detail)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // This calls detail.hashCode() directly, so hashing requires a non-null detail even though
        // equals accepts null.
        return this.detail.hashCode();
    }

    @Override
    public final String toString() {
        // The label passed in is External, not the class name.
        return android.support.v4.media.session.a.n("External(detail=", this.detail, ")");
    }
}
