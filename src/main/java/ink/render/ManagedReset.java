/*
 * Immutable value holding a list of deliveries, an optional live preview source and an optional
 * compositor identity pair. equals and hashCode cover all three fields.
 */
package ink.render;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ManagedReset {

    public final ArrayList deliveries;
    public final PreviewSource liveHandle;
    public final Pair compositorIdentity;

    public ManagedReset(ArrayList deliveries, PreviewSource liveHandle, Pair compositorIdentity) {
        this.deliveries = deliveries;
        this.liveHandle = liveHandle;
        this.compositorIdentity = compositorIdentity;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ManagedReset)) {
            return false;
        } else if (!this.deliveries.equals(((ManagedReset)other).deliveries)) {
            return false;
        } else if (!Intrinsics.areEqual(this.liveHandle, ((ManagedReset)other).liveHandle)) {
            return false;
        } else {
            return Intrinsics.areEqual(this.compositorIdentity, ((ManagedReset)other).compositorIdentity);
        }
    }

    @Override
    public final int hashCode() {
        int result = this.deliveries.hashCode();
        result = result * 31 + (this.liveHandle == null ? 0 : this.liveHandle.hashCode());
        result = result * 31 + (this.compositorIdentity == null ? 0 : this.compositorIdentity.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        return "ManagedReset(deliveries=" + this.deliveries + ", liveHandle=" + this.liveHandle + ", compositorIdentity=" + this.compositorIdentity + ')';
    }
}
