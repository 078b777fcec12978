// Stand-in for androidx.cardview's RoundRectDrawableWithShadow constants (package-private in
// cardview 1.0.0).
package cardshape;

public final class CardConstants {
    /** cos(45 degrees). */
    public static final double cornerFactor = Math.cos(Math.toRadians(45));
    public static final float padding = 0.0f;

    private CardConstants() {
    }
}
