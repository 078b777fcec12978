/*
 * Draws the part of a texture under a pixel region onto the same region of the target. It converts
 * the region's edges to clip-space positions and texture coordinates, writes two triangles into a
 * reused float buffer, uploads them to vertexBuffer and draws them with program, sampling texture
 * unit 0. A non-positive texture size, an empty region or a region reaching outside the texture
 * returns without drawing.
 */
package ink.render;

import android.opengl.GLES20;

import app.surface.AtomicHolder;

import java.nio.Buffer;
import java.nio.FloatBuffer;

/** Draws a single textured quad over the specified region in screen coordinates */
public final class QuadDrawer {
    public final AtomicHolder vertices = new AtomicHolder(16);

    /**
     * These are not final because release deletes the program and buffer and zeroes these handles.
     */
    public int program;
    public int vertexBuffer;
    public final int positionLocation;
    public final int texCoordLocation;
    public final int samplerLocation;

    public QuadDrawer(int program, int vertexBuffer, int positionLocation, int texCoordLocation, int samplerLocation) {
        this.program = program;
        this.vertexBuffer = vertexBuffer;
        this.positionLocation = positionLocation;
        this.texCoordLocation = texCoordLocation;
        this.samplerLocation = samplerLocation;
    }

    public void drawRegion(GlInkScissor region, int textureWidth, int textureHeight) {
        AtomicHolder buff = this.vertices;

        FloatBuffer vertexBuffer = (FloatBuffer) buff.buffer;
        int flippedTop = region.y;
        int height = region.height;

        if (textureWidth > 0 && textureHeight > 0) {
            int w = region.width;
            if (w <= 0 || height <= 0) {
                androidx.lifecycle.s_2.n("Failed requirement.");
                return;
            }

            int xStart = region.x;
            // addExact throws on overflow instead of wrapping past the bounds check.
            int xEnd = Math.addExact(xStart, w);
            int yEnd = Math.addExact(flippedTop, height);

            // The region must lie wholly inside the texture; x 90 with width 20 on a 100-wide
            // texture gives xEnd 110 and is rejected.
            if (xStart < 0 || flippedTop < 0 || xEnd > textureWidth || yEnd > textureHeight) {
                androidx.lifecycle.s_2.n("Failed requirement.");
                return;
            }

            float left = AtomicHolder.toClip(xStart, textureWidth);
            float top = AtomicHolder.toClip(flippedTop, textureHeight);
            // bottom holds the x of the right edge, xEnd.
            float bottom = AtomicHolder.toClip(xEnd, textureWidth);

            float bottomEnd = AtomicHolder.toClip(yEnd, textureHeight);

            // Texture coordinates are pixel edges divided by the texture size; x 25 on width 100
            // gives 0.25.
            float texLeft = (float) xStart / (float) textureWidth;
            float texTop = (float) flippedTop / (float) textureHeight;
            float texRight = (float) xEnd / (float) textureWidth;
            float texBottom = (float) yEnd / (float) textureHeight;

            ((Buffer) vertexBuffer).clear();

            buff.putVertex(left, top, texLeft, texTop);
            buff.putVertex(bottom, top, texRight, texTop);
            buff.putVertex(left, bottomEnd, texLeft, texBottom);

            buff.putVertex(left, bottomEnd, texLeft, texBottom);
            buff.putVertex(bottom, top, texRight, texTop);
            buff.putVertex(bottom, bottomEnd, texRight, texBottom);

            ((Buffer) vertexBuffer).flip();
            GLES20.glUseProgram(this.program);
            GLES20.glUniform1i(this.samplerLocation, 0);

            GLES20.glBindBuffer(34962, this.vertexBuffer);
            GLES20.glBufferSubData(34962, 0, 96, vertexBuffer);
            GLES20.glDrawArrays(4, 0, 6);

        } else {
            androidx.lifecycle.s_2.n("Failed requirement.");
        }

    }
}
