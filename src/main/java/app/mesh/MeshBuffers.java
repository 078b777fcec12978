package app.mesh;

import android.opengl.GLES20;
import android.os.SystemClock;

import app.stats.ShaderProgram;

import ink.render.DrawResult;
import ink.render.InkMesh;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * GL vertex and index buffers reused for every mesh drawn into the scratch target. The buffers are
 * created on the first draw; vertexCount and indexCount hold the sizes last uploaded.
 */
public final class MeshBuffers {
    public int vertexBuffer;
    public int indexBuffer;
    public int vertexCount;
    public int indexCount;

    /**
     * Uploads the mesh (positions mapped through its scale and offset, interleaved with its
     * texture coordinates) and draws its triangles with the program, the matrix and the mesh's
     * tint. As the compositor builds InkMesh from a TriangleMesh, the second array holds the
     * texture coordinates and the seventh the RGBA tint. A mesh
     * without triangles, a bad size or a GL error gives a failed DrawResult.
     */
    public final DrawResult draw(InkMesh mesh, int width, int height, float[] matrix, ShaderProgram program) {
        int vertices = mesh.vertexCount();
        int indices = mesh.indices.length - mesh.indices.length % 3;
        if (width <= 0 || height <= 0 || vertices == 0 || indices == 0 || matrix == null || matrix.length < 16) {
            return new DrawResult();
        }
        long start = SystemClock.elapsedRealtimeNanos();
        if (this.vertexBuffer == 0 || this.indexBuffer == 0) {
            int[] ids = new int[2];
            GLES20.glGenBuffers(2, ids, 0);
            this.vertexBuffer = ids[0];
            this.indexBuffer = ids[1];
        }
        FloatBuffer vertexData = ByteBuffer.allocateDirect(vertices * 16).order(ByteOrder.nativeOrder()).asFloatBuffer();
        float[] uvs = mesh.pressures;
        for (int i = 0; i < vertices; i++) {
            vertexData.put(mesh.positions[2 * i] * mesh.scale + mesh.offsetX);
            vertexData.put(mesh.positions[2 * i + 1] * mesh.scale + mesh.offsetY);
            vertexData.put(uvs != null && 2 * i + 1 < uvs.length ? uvs[2 * i] : 0.0f);
            vertexData.put(uvs != null && 2 * i + 1 < uvs.length ? uvs[2 * i + 1] : 0.0f);
        }
        vertexData.position(0);
        ShortBuffer indexData = ByteBuffer.allocateDirect(indices * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        indexData.put(mesh.indices, 0, indices);
        indexData.position(0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, this.vertexBuffer);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertices * 16, vertexData, GLES20.GL_STREAM_DRAW);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, this.indexBuffer);
        GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, indices * 2, indexData, GLES20.GL_STREAM_DRAW);
        this.vertexCount = vertices;
        this.indexCount = indices;
        long uploaded = SystemClock.elapsedRealtimeNanos();
        GLES20.glUseProgram(program.program);
        GLES20.glUniformMatrix4fv(program.uMvp, 1, false, matrix, 0);
        float[] color = mesh.uvs;
        if (color != null && color.length >= 4) {
            GLES20.glUniform4f(program.uColor, color[0], color[1], color[2], color[3]);
        } else {
            GLES20.glUniform4f(program.uColor, 1.0f, 1.0f, 1.0f, 1.0f);
        }
        GLES20.glEnableVertexAttribArray(program.aPos);
        GLES20.glVertexAttribPointer(program.aPos, 2, GLES20.GL_FLOAT, false, 16, 0);
        GLES20.glEnableVertexAttribArray(program.aUv);
        GLES20.glVertexAttribPointer(program.aUv, 2, GLES20.GL_FLOAT, false, 16, 8);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indices, GLES20.GL_UNSIGNED_SHORT, 0);
        boolean success = GLES20.glGetError() == GLES20.GL_NO_ERROR;
        long end = SystemClock.elapsedRealtimeNanos();
        return new DrawResult((uploaded - start) / 1000L, (end - uploaded) / 1000L, success);
    }
}
