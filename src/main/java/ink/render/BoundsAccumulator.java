/*
 * Grows an axis-aligned box over the x,y positions of mesh vertices. validateTriangles walks the
 * index buffer in threes and widens the box only with triangles that cc does not share unchanged
 * below vertexCount.
 */
package ink.render;

public final class BoundsAccumulator {
    /**
     * The fields start at 0.0 unless set, so a box that is not seeded always contains the origin.
     */
    public float minX;
    public float minY;
    public float maxX;
    public float maxY;

    public void expandBounds(InkMesh mesh, int vertex) {
        float[] positions = mesh.positions;
        // Positions are interleaved x,y pairs, so vertex 3 reads positions[6] and positions[7].
        int base = vertex * 2;
        float x = positions[base];
        float y = positions[base + 1];
        if (x < minX) {
            minX = x;
        }
        if (x > maxX) {
            maxX = x;
        }
        if (y < minY) {
            minY = y;
        }
        if (y > maxY) {
            maxY = y;
        }
    }

    public boolean validateTriangles(InkMesh mesh, InkMesh cc, int vertexCount) {
        short[] indices = mesh.indices;
        if (indices.length % 3 != 0) {
            return false;
        }
        int triangles = indices.length / 3;
        for (int triangle = 0; triangle < triangles; triangle++) {
            int base = triangle * 3;
            // Masking with 0xffff reads each short as unsigned, so index values up to 65535 can
            // address vertices.
            int i0 = indices[base] & 0xffff;
            int i1 = indices[base + 1] & 0xffff;
            int i2 = indices[base + 2] & 0xffff;
            if (i0 < 0 || i0 >= mesh.vertexCount() || i1 < 0 || i1 >= mesh.vertexCount() || i2 < 0 || i2 >= mesh.vertexCount()) {
                // A rejection partway through can leave the box already widened by earlier
                // triangles.
                return false;
            }
            // A triangle counts as shared when cc holds the same three indices at the same offset
            // and all of them are below vertexCount.
            boolean core = base + 2 < cc.indices.length
                    && indices[base] == cc.indices[base]
                    && indices[base + 1] == cc.indices[base + 1]
                    && indices[base + 2] == cc.indices[base + 2]
                    && i0 < vertexCount
                    && i1 < vertexCount
                    && i2 < vertexCount;
            if (!core) {
                expandBounds(mesh, i0);
                expandBounds(mesh, i1);
                expandBounds(mesh, i2);
            }
        }
        return true;
    }
}
