package ink.render;

public enum StrokeBackend2 {
    NATIVE_MESH(0),
    WGPU(1);

    public static final PointerType codeLookup = new PointerType();

    /**
     * Explicit numeric code for each backend. Here it matches the ordinal.
     */
    public final int code;

    StrokeBackend2(int code) {
        this.code = code;
    }
}
