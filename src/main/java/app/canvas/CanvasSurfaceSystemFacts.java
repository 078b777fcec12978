/*
 * Immutable value grouping the system facts read for a canvas surface: SDK level, display id,
 * display rotation, and the maximum and current window extents. Equality and hashing cover all
 * five fields and compare the extents through CanvasPixelExtent's value equality, so a rotation
 * change or a window resize gives an unequal value.
 */
package app.canvas;

public final class CanvasSurfaceSystemFacts {
    public final int sdkInt;
    public final int displayId;
    public final DisplayRotation displayRotation;
    public final CanvasPixelExtent maximumWindowExtent;
    public final CanvasPixelExtent windowExtent;

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CanvasSurfaceSystemFacts) {
                CanvasSurfaceSystemFacts other = (CanvasSurfaceSystemFacts) obj;
                // Rotation is compared with == and the extents with equals. Precondition: the
                // rotation and both extents must be non-null, because equals and hashCode
                // dereference them without checks.
                return this.sdkInt == other.sdkInt && this.displayId == other.displayId && this.displayRotation == other.displayRotation && this.maximumWindowExtent.equals(other.maximumWindowExtent) && this.windowExtent.equals(other.windowExtent);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the five fields with a factor of 31 in declaration order, matching the fields
        // equals compares.
        int result = Integer.hashCode(this.sdkInt) * 31;
        result = (Integer.hashCode(this.displayId) + result) * 31;
        result = (this.displayRotation.hashCode() + result) * 31;
        result = (this.maximumWindowExtent.hashCode() + result) * 31;
        return this.windowExtent.hashCode() + result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("CanvasSurfaceSystemFacts(sdkInt=");
        builder.append(this.sdkInt);
        builder.append(", displayId=");
        builder.append(this.displayId);
        builder.append(", displayRotation=");
        builder.append(this.displayRotation);
        builder.append(", maximumWindowExtent=");
        builder.append(this.maximumWindowExtent);
        builder.append(", windowExtent=");
        builder.append(this.windowExtent);
        builder.append(")");
        return builder.toString();
    }

    public CanvasSurfaceSystemFacts(int sdkInt, int displayId, DisplayRotation displayRotation, CanvasPixelExtent maximumWindowExtent, CanvasPixelExtent windowExtent) {
        this.sdkInt = sdkInt;
        this.displayId = displayId;
        this.displayRotation = displayRotation;
        this.maximumWindowExtent = maximumWindowExtent;
        this.windowExtent = windowExtent;
    }
}
