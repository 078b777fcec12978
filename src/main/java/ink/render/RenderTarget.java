/*
 * Lists three render targets, each paired with the string form held in wireValue.
 */
package ink.render;

public enum RenderTarget {
    AUTO("auto"),
    CANVAS("canvas"),
    GL_FRONT_BUFFER("glFrontBuffer");

    public static final PointerType Companion = new PointerType();
    public final String wireValue;

    private RenderTarget(String wireValue) {
        this.wireValue = wireValue;
    }

}
