/*
 * An indexed triangle mesh with per-vertex arrays that can drop triangles whose texture coordinate
 * falls outside a band around 0 to 1. isOutside tests one vertex, hasOutsideTriangle tests the
 * three indices of one triangle, and cullOutsideTriangles keeps only triangles with no outside
 * vertex. The culled mesh shares every array with the source except indices.
 */
package ink.render;

import java.util.Collection;
import java.util.Iterator;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;

public final class TriangleMesh {
    public TriangleMesh(int id, float[] vertices, float[] texCoords, short[] indices, float[] colors, float[] normals, int vertexCount, boolean generateDebugStrokes) {
        this.meshId = id;
        this.vertices = vertices;
        this.texCoords = texCoords;
        this.indices = indices;
        this.colors = colors;
        this.normals = normals;
        this.vertexCount = vertexCount;
        this.indexed = generateDebugStrokes;
    }

    public final boolean isOutside(short index) {
        // Indices are unsigned 16-bit, so & 0xFFFF maps a short such as -1 to 65535; texCoords
        // holds two floats per vertex, and only the first one (u) is read.
        int base = (index & 0xFFFF) * 2;
        float u = this.texCoords[base];
        // A vertex is outside when u < -0.001 or 1.001 < u < 2.0; a u of 2.0 or more counts as
        // inside, and so does anything within the 0.001 tolerance of 0 or 1.
        if (!(u < -0.001f)) {
            return u > 1.001f && u < 2.0f;
        }
        return true;
    }

    /**
     * base is the offset of the triangle's first index (triangle number × 3), and base + 2 must
     * lie within indices.
     */
    public final boolean hasOutsideTriangle(int base) {
        if (!isOutside(this.indices[base]) && !isOutside(this.indices[base + 1]) && !isOutside(this.indices[base + 2])) {
            return false;
        }
        return true;
    }

    public final TriangleMesh cullOutsideTriangles() {
        // Integer division ignores a trailing partial triangle; for example, 10 indices give 3
        // triangles, and the last index is not copied into a culled mesh.
        int triangleCount = this.indices.length / 3;
        IntRange range = kotlin.ranges.RangesKt.until(0, triangleCount);
        int dropped;
        if (!((Object) range instanceof Collection) || !((Collection) (Object) range).isEmpty()) {
            Iterator iterator = range.iterator();
            dropped = 0;
            while (true) {
                IntIterator rangeIterator = (IntIterator) iterator;
                if (!rangeIterator.hasNext()) {
                    break;
                }
                if (hasOutsideTriangle(rangeIterator.nextInt() * 3) && ++dropped < 0) {
                    throw new ArithmeticException("Count overflow has happened.");
                }
            }
        } else {
            dropped = 0;
        }
        // When nothing needs dropping, the same instance is returned rather than a copy.
        if (dropped == 0) {
            return this;
        }
        // For example, 4 triangles with 1 dropped gives 9 indices, which a second pass fills in
        // the original order.
        short[] indices = new short[(triangleCount - dropped) * 3];
        int writeIndex = 0;
        int readIndex = 0;
        if (triangleCount > 0) {
            do {
                int base = readIndex * 3;
                if (!hasOutsideTriangle(base)) {
                    System.arraycopy(this.indices, base, indices, writeIndex, 3);
                    writeIndex += 3;
                }
                readIndex++;
            } while (readIndex < triangleCount);
        }
        // vertexCount and the vertex arrays stay the same even when culling leaves some vertices
        // unreferenced.
        return new TriangleMesh(this.meshId, this.vertices, this.texCoords, indices, this.colors, this.normals, this.vertexCount, this.indexed);
    }

    public final int meshId;
    public final float[] vertices;
    public final float[] texCoords;
    public final short[] indices;
    public final float[] colors;
    public final float[] normals;
    public final int vertexCount;
    public final boolean indexed;
}
