// Stand-in for the androidx.graphics:graphics-core internal FrontBufferSyncStrategy (R8 name
// ua.b_2): no fence is made once the front buffer is visible and the buffer is truly front
// buffered (the GPU writes land on screen directly); otherwise a native fence is made.
package ua;

import android.opengl.GLES20;

import androidx.graphics.opengl.SyncStrategy;
import androidx.graphics.opengl.egl.EGLSpec;
import androidx.hardware.SyncFenceCompat;

public final class b_2 implements SyncStrategy {
    /** Whether the usage flags include HardwareBuffer.USAGE_FRONT_BUFFER. */
    public boolean a;
    /** Whether the front-buffered layer is visible. */
    public boolean b;

    @Override
    public SyncFenceCompat createSyncFence(EGLSpec eglSpec) {
        if (this.b && this.a) {
            GLES20.glFlush();
            return null;
        }
        return SyncFenceCompat.createNativeSyncFence();
    }
}
