// Stand-in for androidx.graphics:graphics-core SyncStrategy (not served by any registry): decides
// whether a fence is made after a frame is drawn. ALWAYS makes one every frame.
package androidx.graphics.opengl;

import androidx.graphics.opengl.egl.EGLSpec;
import androidx.hardware.SyncFenceCompat;

public interface SyncStrategy {
    SyncStrategy ALWAYS = eglSpec -> SyncFenceCompat.createNativeSyncFence();

    SyncFenceCompat createSyncFence(EGLSpec eglSpec);
}
