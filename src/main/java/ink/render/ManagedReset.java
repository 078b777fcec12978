package ink.render;

import base.Pair2;
import lang.Equality;

import java.util.ArrayList;

/**
 * liveHandle and compositorIdentity may be null. equals handles them through Equality, and
 * hashCode maps null to 0. deliveries must be non-null, and the list is kept as passed, so
 * changing it later changes equality and hash.
 */
public final class ManagedReset {

    public final ArrayList deliveries;
    public final RetainAction liveHandle;
    public final Pair2 compositorIdentity;

    public ManagedReset(ArrayList deliveries, RetainAction liveHandle, Pair2 compositorIdentity) {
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
        } else if (!Equality.areEqual(this.liveHandle, ((ManagedReset)other).liveHandle)) {
            return false;
        } else {
            return Equality.areEqual(this.compositorIdentity, ((ManagedReset)other).compositorIdentity);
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
