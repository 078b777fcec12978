/*
 * Immutable x/y translation with value equality. Float.compare treats NaN as equal to NaN and
 * tells 0.0f apart from -0.0f, matching Float.hashCode, so (0f, 0f) and (-0f, 0f) are unequal and
 * hash separately.
 */
package app.canvas;

public final class FixedSquareCanvasUnderlayTranslation {
    public final float x;
    public final float y;

    public FixedSquareCanvasUnderlayTranslation(float f, float f2) {
        this.x = f;
        this.y = f2;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FixedSquareCanvasUnderlayTranslation)) {
            return false;
        }
        FixedSquareCanvasUnderlayTranslation fixedSquareCanvasTranslation = (FixedSquareCanvasUnderlayTranslation) other;
        return Float.compare(this.x, fixedSquareCanvasTranslation.x) == 0 && Float.compare(this.y, fixedSquareCanvasTranslation.y) == 0;
    }

    @Override
    public final int hashCode() {
        return (Float.hashCode(this.x) * 31) + Float.hashCode(this.y);
    }

    @Override
    public final String toString() {
        return "FixedSquareCanvasUnderlayTranslation(x=" + this.x + ", y=" + this.y + ")";
    }
}
