/*
 * Holds only a shared INSTANCE and declares no fields or methods.
 */
package app.canvas;

public final class DefaultHolder {
    public static final DefaultHolder INSTANCE = new DefaultHolder();
}
