/*
 * Holds one ink mesh's vertex arrays and a uniform scale-and-offset transform, and maps a local
 * bounding box through that transform into a GL rectangle.
 */
package ink.render;

public final class InkMesh {
    public final float[] positions;
    public final float[] pressures;
    public final short[] indices;
    public final float scale;
    public final float offsetX;
    public final float offsetY;
    public final float[] uvs;
    public final float[] colors;
    public final int version;
    public final boolean closed;

    public InkMesh(float[] positions, float[] pressures, short[] indices,
                        float scale, float offsetX, float offsetY,
                        float[] uvs, float[] colors, int version, boolean closed) {
        this.positions = positions;
        this.pressures = pressures;
        this.indices = indices;
        this.scale = scale;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.uvs = uvs;
        this.colors = colors;
        this.version = version;
        this.closed = closed;
    }

    public int vertexCount() {
        // Positions hold x,y pairs, so an odd trailing float is not counted.
        return positions.length / 2;
    }

    public GlFloatRect mapBounds(float minX, float minY, float maxX, float maxY) {
        // Any NaN or infinite transform value or input returns null before the arithmetic.
        if (!Float.isFinite(scale)
                || !Float.isFinite(offsetX)
                || !Float.isFinite(offsetY)
                || !Float.isFinite(minX)
                || !Float.isFinite(minY)
                || !Float.isFinite(maxX)
                || !Float.isFinite(maxY)) {
            return null;
        }

        float x0 = minX * scale + offsetX;
        float y0 = minY * scale + offsetY;
        float x1 = maxX * scale + offsetX;
        float y1 = maxY * scale + offsetY;
        // The products can still overflow to infinity, so the mapped corners are checked again.
        if (!Float.isFinite(x0)
                || !Float.isFinite(y0)
                || !Float.isFinite(x1)
                || !Float.isFinite(y1)) {
            return null;
        }

        // Reordering keeps the rectangle upright under a negative scale: bounds 0..10 with scale
        // -2 and offset 5 map to 5 and -15, giving left -15 and right 5.
        float left = Math.min(x0, x1);
        float top = Math.min(y0, y1);
        float right = Math.max(x0, x1);
        float bottom = Math.max(y0, y1);
        // A zero or negative width or height, such as a single point, yields null.
        return right <= left || bottom <= top
                ? null
                : new GlFloatRect(left, top, right, bottom);
    }
}
