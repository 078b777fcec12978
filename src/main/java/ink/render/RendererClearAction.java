/*
 * Groups a renderer handle with a pending-clear marker, an optional render failure and a deferred
 * flag, all compared and hashed by value.
 */
package ink.render;

import kotlin.jvm.internal.Intrinsics;

public final class RendererClearAction {
    public final PendingClear marker;
    public final MeshRenderFailure failure;
    public final RendererHandle renderer;
    public final boolean deferred;

    public RendererClearAction(RendererHandle renderer, PendingClear marker, MeshRenderFailure failure, boolean deferred) {
        this.marker = marker;
        this.failure = failure;
        this.deferred = deferred;
        // The null check on renderer runs after the other fields are set, but a null renderer
        // still throws a NullPointerException naming "renderer", and no instance is produced.
        if (renderer != null) {
            this.renderer = renderer;
            return;
        }
        throw new NullPointerException("renderer");
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof RendererClearAction)) {
                return false;
            }
            RendererClearAction rendererClearAction = (RendererClearAction) obj;
            // failure may be null and is compared null-safely, while marker is dereferenced and
            // must not be null.
            if (!Intrinsics.areEqual(this.renderer, rendererClearAction.renderer) || !this.marker.equals(rendererClearAction.marker) || !Intrinsics.areEqual(this.failure, rendererClearAction.failure) || this.deferred != rendererClearAction.deferred) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        int failureHash;
        int hashCode = ((this.renderer.hashCode() * 31) + this.marker.hashCode()) * 31;
        MeshRenderFailure meshRenderFailure = this.failure;
        if (meshRenderFailure == null) {
            failureHash = 0;
        } else {
            failureHash = meshRenderFailure.hashCode();
        }
        // A null failure contributes 0, so the hash is ((renderer*31 + marker)*31 + 0)*31 + the
        // hash of deferred.
        return ((hashCode + failureHash) * 31) + Boolean.hashCode(this.deferred);
    }

    public final String toString() {
        return "RendererClearAction(renderer=" + this.renderer + ", marker=" + this.marker + ", failure=" + this.failure + ", deferred=" + this.deferred + ")";
    }
}
