/*
 * Stroke backend choices, each with a fixed integer code: NATIVE_MESH is 0, WGPU is 1.
 */
package ink.render;

public enum StrokeBackendKind {
    NATIVE_MESH(0),
    WGPU(1);

    public static final PointerType codeLookup = new PointerType();

    public final int code;

    StrokeBackendKind(int code) {
        this.code = code;
    }
}
