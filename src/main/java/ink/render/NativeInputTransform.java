/*
 * Immutable scale-and-offset for input coordinates: a device pixel ratio plus an X and Y origin,
 * compared by value.
 */
package ink.render;

public final class NativeInputTransform {
    public NativeInputTransform(float dpr, float originX, float originY) {
        this.dpr = dpr;
        this.originX = originX;
        this.originY = originY;
    }

    public final boolean equals(Object other) {
        boolean result;
        if (this != other) {
            if (other instanceof NativeInputTransform) {
                NativeInputTransform nativeInputTransform = (NativeInputTransform)other;
                // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0,
                // which plain == would not.
                if (Float.compare(this.dpr, nativeInputTransform.dpr) == 0 && Float.compare(this.originX, nativeInputTransform.originX) == 0 && Float.compare(this.originY, nativeInputTransform.originY) == 0) {
                    result = true;
                } else {
                    result = false;
                }
            } else {
                result = false;
            }
        } else {
            result = true;
        }
        return result;
    }

    public final int hashCode() {
        return Float.hashCode(this.originY) + android.support.v4.media.session.a.i(Float.hashCode(this.dpr) * 31, 31, this.originX);
    }

    public final String toString() {
        return "NativeInputTransform(dpr=" + this.dpr + ", originX=" + this.originX + ", originY=" + this.originY + ")";
    }

    /**
     * Shared neutral transform with a ratio of 1 and the origin at 0,0; any other instance holding
     * these same values is equal to it.
     */
    public static final NativeInputTransform IDENTITY = new NativeInputTransform(1.0F, 0.0F, 0.0F);

    public final float dpr;
    public final float originX;
    public final float originY;
}
