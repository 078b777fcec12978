package app.canvas;

import android.view.SurfaceControl;

/**
 * Buffer transforms of a surface: the transform hint the system reports (code) and the value
 * handed to setBufferTransform (value). Both use the SurfaceControl.BUFFER_TRANSFORM_* constants.
 */
public enum BufferTransform {
    IDENTITY(SurfaceControl.BUFFER_TRANSFORM_IDENTITY),
    ROTATE_90(SurfaceControl.BUFFER_TRANSFORM_ROTATE_90),
    ROTATE_180(SurfaceControl.BUFFER_TRANSFORM_ROTATE_180),
    ROTATE_270(SurfaceControl.BUFFER_TRANSFORM_ROTATE_270);

    public final int code;
    public final int value;

    BufferTransform(int code) {
        this.code = code;
        this.value = code;
    }
}
