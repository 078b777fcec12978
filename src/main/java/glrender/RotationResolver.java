package glrender;

import android.os.Build;
import android.view.AttachedSurfaceControl;

/**
 * Buffer transform hint of the window holding the handler's SurfaceView (a Surface.ROTATION-style
 * transform: 0, 3 = 180, 4 = 90, 7 = 270). Before API 33 no hint is known and 0 is used.
 */
public final class RotationResolver {
    private RotationResolver() {
    }

    public static int resolve(ApiMessageHandler handler) {
        if (Build.VERSION.SDK_INT >= 33) {
            AttachedSurfaceControl root = handler.surfaceView.getRootSurfaceControl();
            if (root != null) {
                return root.getBufferTransformHint();
            }
        }
        return 0;
    }
}
