/*
 * Reads a broad slice of OpenGL ES state into arrays and flags, then writes the same values back,
 * so drawing code can change framebuffers, viewport, scissor, blending, program, texture, sampler
 * and buffer bindings, colour mask and clear colour, and still leave the context as it found it.
 * save must run on the same context before restore; otherwise restore pushes the zeros and falses
 * the fields hold from construction. Both calls take a boolean that decides whether the
 * rasterizerDiscardEnabled capability is queried and reapplied at all.
 */
package ink.render;

import android.opengl.GLES20;
import android.opengl.GLES30;

public final class GlStateSnapshot {
    public final int[] activeTexture;
    public final int[] arrayBufferBinding = new int[1];
    public final int[] blendFuncAndEquation;
    public boolean blendEnabled;
    public final float[] clearColor;
    public final boolean[] colorWriteMask;
    public boolean cullFaceEnabled;
    public boolean depthTestEnabled;
    public final int[] drawFramebufferBinding = new int[1];
    public boolean ditherEnabled;
    public final int[] readFramebufferBinding = new int[1];
    public boolean rasterizerDiscardEnabled;
    public final int[] samplerBinding;
    public final int[] scissorBox;
    public boolean scissorTestEnabled;
    public final int[] vertexArrayBinding;
    public final int[] viewport;

    /**
     * Turns a saved flag back into glEnable or glDisable for capability i.
     */
    public static void setCapability(int i, boolean z) {
        if (z) {
            GLES20.glEnable(i);
        } else {
            GLES20.glDisable(i);
        }
    }

    /**
     * Each array is sized for what its query writes: four ints for viewport and scissor box, six
     * for blend factors and equations, four booleans for the colour mask and four floats for the
     * clear colour.
     */
    public GlStateSnapshot() {
        int[] iArr = new int[4];
        this.viewport = iArr;
        int[] iArr2 = new int[4];
        this.scissorBox = iArr2;
        this.blendFuncAndEquation = new int[6];
        int[] iArr3 = new int[1];
        this.activeTexture = iArr3;
        int[] iArr4 = new int[1];
        this.samplerBinding = iArr4;
        int[] iArr5 = new int[1];
        this.vertexArrayBinding = iArr5;
        this.colorWriteMask = new boolean[4];
        this.clearColor = new float[4];
    }

    /**
     * The six blend queries fill blendFuncAndEquation at offsets 0 to 5, the same order restore
     * passes them to glBlendFuncSeparate and then glBlendEquationSeparate.
     */
    public final void save(boolean z) {
        GLES20.glGetIntegerv(GLES30.GL_DRAW_FRAMEBUFFER_BINDING, this.drawFramebufferBinding, 0);
        GLES20.glGetIntegerv(GLES30.GL_READ_FRAMEBUFFER_BINDING, this.readFramebufferBinding, 0);
        GLES20.glGetIntegerv(2978, this.viewport, 0);
        GLES20.glGetIntegerv(GLES20.GL_SCISSOR_BOX, this.scissorBox, 0);
        this.scissorTestEnabled = GLES20.glIsEnabled(GLES20.GL_SCISSOR_TEST);
        this.blendEnabled = GLES20.glIsEnabled(GLES20.GL_BLEND);
        GLES20.glGetIntegerv(32969, this.blendFuncAndEquation, 0);
        GLES20.glGetIntegerv(32968, this.blendFuncAndEquation, 1);
        GLES20.glGetIntegerv(32971, this.blendFuncAndEquation, 2);
        GLES20.glGetIntegerv(32970, this.blendFuncAndEquation, 3);
        GLES20.glGetIntegerv(32777, this.blendFuncAndEquation, 4);
        GLES20.glGetIntegerv(34877, this.blendFuncAndEquation, 5);
        // With z false the capability is never queried and the flag stays false, so restore has to
        // get the same z or it would switch that capability off.
        this.rasterizerDiscardEnabled = z && GLES20.glIsEnabled(36281);
        this.ditherEnabled = GLES20.glIsEnabled(GLES20.GL_DITHER);
        this.depthTestEnabled = GLES20.glIsEnabled(GLES20.GL_DEPTH_TEST);
        this.stencilTestEnabled = GLES20.glIsEnabled(GLES20.GL_STENCIL_TEST);
        this.cullFaceEnabled = GLES20.glIsEnabled(GLES20.GL_CULL_FACE);
        GLES20.glGetIntegerv(35725, this.currentProgram, 0);
        // Texture and sampler bindings are read for unit 0, so the current active unit is recorded
        // first, unit 0 is selected for the two queries, and the recorded unit is selected again
        // so save leaves the active unit unchanged.
        GLES20.glGetIntegerv(34016, this.activeTexture, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glGetIntegerv(GLES20.GL_TEXTURE_BINDING_2D, this.texture2DBinding, 0);
        GLES20.glGetIntegerv(35097, this.samplerBinding, 0);
        GLES20.glActiveTexture(this.activeTexture[0]);
        GLES20.glGetIntegerv(GLES20.GL_ARRAY_BUFFER_BINDING, this.arrayBufferBinding, 0);
        GLES20.glGetIntegerv(GLES30.GL_VERTEX_ARRAY_BINDING, this.vertexArrayBinding, 0);
        GLES20.glGetBooleanv(GLES20.GL_COLOR_WRITEMASK, this.colorWriteMask, 0);
        GLES20.glGetFloatv(GLES20.GL_COLOR_CLEAR_VALUE, this.clearColor, 0);
    }

    /**
     * Though declared after the methods, these are initialized with the other field initializers
     * before the constructor body, so save never sees them null.
     */
    public final int[] currentProgram = new int[1];
    public final int[] texture2DBinding = new int[1];
    public boolean stencilTestEnabled;

    public final void restore(boolean z) {
        GLES20.glBindFramebuffer(GLES30.GL_DRAW_FRAMEBUFFER, drawFramebufferBinding[0]);
        GLES20.glBindFramebuffer(GLES30.GL_READ_FRAMEBUFFER, readFramebufferBinding[0]);
        GLES20.glViewport(viewport[0], viewport[1], viewport[2], this.viewport[3]);
        setCapability(GLES20.GL_SCISSOR_TEST, this.scissorTestEnabled);
        GLES20.glScissor(scissorBox[0], scissorBox[1], scissorBox[2], scissorBox[3]);
        setCapability(GLES20.GL_BLEND, this.blendEnabled);
        GLES20.glBlendFuncSeparate(blendFuncAndEquation[0], blendFuncAndEquation[1], blendFuncAndEquation[2], blendFuncAndEquation[3]);
        GLES20.glBlendEquationSeparate(blendFuncAndEquation[4], blendFuncAndEquation[5]);
        if (z) {
            setCapability(36281, this.rasterizerDiscardEnabled);
        }
        setCapability(GLES20.GL_DITHER, this.ditherEnabled);
        setCapability(GLES20.GL_DEPTH_TEST, this.depthTestEnabled);
        setCapability(GLES20.GL_STENCIL_TEST, this.stencilTestEnabled);
        setCapability(GLES20.GL_CULL_FACE, this.cullFaceEnabled);
        GLES20.glUseProgram(currentProgram[0]);
        // Texture and sampler are rebound on unit 0 where save read them, and only then is the
        // saved active unit reinstated; swapping these steps would bind to the wrong unit.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture2DBinding[0]);
        GLES30.glBindSampler(0, samplerBinding[0]);
        GLES20.glActiveTexture(activeTexture[0]);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, arrayBufferBinding[0]);
        GLES30.glBindVertexArray(vertexArrayBinding[0]);
        GLES20.glColorMask(colorWriteMask[0], colorWriteMask[1], colorWriteMask[2], colorWriteMask[3]);
        GLES20.glClearColor(clearColor[0], clearColor[1], clearColor[2], clearColor[3]);
    }
}
