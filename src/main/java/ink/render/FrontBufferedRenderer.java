/*
 * Renders ink meshes off-screen with OpenGL ES 3 and copies them to a front buffer. drawLayers
 * clears the updated region of a multisampled renderbuffer attached to resolveFramebuffer, draws
 * each mesh there under the clip, and blits the region into the texture attached to
 * copyFramebuffer. copyFrontBuffer then draws that texture region into the caller's framebuffer
 * through copyDrawer. resizeTarget must first size the texture and renderbuffer to the surface,
 * because drawLayers rejects any other size, and release deletes the GL objects. Each GL method
 * wraps its work in stateGuard save and restore and reports GL errors as failure results.
 */
package ink.render;

import android.opengl.GLES20;
import android.opengl.GLES30;
import android.os.SystemClock;

import app.mesh.MeshBuffers;
import app.stats.ShaderProgram;

import java.util.Arrays;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * OpenGL front-buffered renderer: draws meshes into a multisampled scratch target, resolves it
 * into a texture and copies that texture into the front buffer.
 */
public final class FrontBufferedRenderer {
    /**
     * Called with a stage name at checkpoints. A true answer forces that stage to fail: fatally
     * for front copy and resize, retryably before drawing.
     */
    public final Function1 traceHook = UnaryLambda.CONST_FALSE;
    /**
     * Saves the caller's GL state before each draw, copy or resize and restores it afterwards,
     * also when a GL call throws.
     */
    public final GlStateSnapshot stateGuard = new GlStateSnapshot();
    /**
     * Passed to the state guard; when true, sRGB framebuffer conversion is turned off before
     * drawing and copying.
     */
    public boolean multiview;
    /**
     * Draw, copy and resize all fail with notPrepared unless prepared is true and released is
     * false.
     */
    public boolean prepared;
    public boolean released;
    public ShaderProgram scratchProgram;
    public MeshBuffers meshBuffers;
    public QuadDrawer copyDrawer;
    /**
     * Optional GPU timer; when present, each draw and each copy is bracketed by one sample of its
     * query kind.
     */
    public GpuTimer occlusionQueries;

    /**
     * Size the texture and renderbuffer were last allocated at; drawLayers accepts only this size,
     * and release resets it to 0.
     */
    public int targetWidth;
    public int targetHeight;
    public int vertexArray;
    public int texture;
    /**
     * Framebuffer whose color attachment is texture; it is the blit destination in drawLayers.
     */
    public int copyFramebuffer;
    /**
     * Framebuffer whose color attachment is msaaRenderbuffer; meshes are drawn into it.
     */
    public int resolveFramebuffer;
    public int msaaRenderbuffer;
    public int copyVertexArray;
    /**
     * True only after a resizeTarget call that reallocated; cleared at the start of every
     * resizeTarget call and by release.
     */
    public boolean resized;

    /** Copies the resolved scratch texture into the front buffer. */
    public CopyResult copyFrontBuffer(
        int surfaceWidth,
        int surfaceHeight,
        int frontBuffer,
        GlInkScissor updatedRegion
    ) {
        // Fails before any GL call, so no state is saved or changed.
        if (!prepared || released) return new FatalFailure("notPrepared");
        QuadDrawer copyDrawer = this.copyDrawer;
        if (copyDrawer == null) return new FatalFailure("copyProgram");
        // Clears stale errors so the checks below see only errors raised by this copy.
        drainGlErrors();
        boolean multiview = this.multiview;
        stateGuard.save(multiview);
        long start = SystemClock.elapsedRealtimeNanos();
        CopyResult result;
        try {
            GLES20.glBindFramebuffer(GLES30.GL_DRAW_FRAMEBUFFER, frontBuffer);
            GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
            GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
            // The scissor keeps the rest of the front buffer untouched; drawRegion builds its quad
            // from the same region.
            GLES20.glScissor(updatedRegion.x, updatedRegion.y, updatedRegion.width, updatedRegion.height);
            // With blending, dithering, depth, stencil and culling off, the texture's pixels
            // replace the front buffer pixels unchanged.
            GLES20.glDisable(GLES20.GL_BLEND);
            GLES20.glDisable(GLES20.GL_DITHER);
            GLES20.glDisable(GLES20.GL_DEPTH_TEST);
            GLES20.glDisable(GLES20.GL_STENCIL_TEST);
            GLES20.glDisable(GLES20.GL_CULL_FACE);
            if (this.multiview) {
                // GL_FRAMEBUFFER_SRGB_EXT
                GLES20.glDisable(36281);
            }
            GLES20.glColorMask(true, true, true, true);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES30.glBindSampler(0, 0);
            GLES30.glBindVertexArray(copyVertexArray);
            if (GLES20.glGetError() != GLES20.GL_NO_ERROR) {
                result = new FatalFailure("frontCopy");
            } else {
                GpuTimer queries = occlusionQueries;
                // measured records whether a sample was begun, so endSample runs once: right after
                // the draw, or in finally if drawRegion throws.
                boolean measured = queries != null && queries.beginSample(GpuQueryKind.FRONT_COPY);
                try {
                    copyDrawer.drawRegion(updatedRegion, surfaceWidth, surfaceHeight);
                    int error = GLES20.glGetError();
                    if (error != GLES20.GL_NO_ERROR) drainGlErrors();
                    if (measured) { GpuTimer q = occlusionQueries; if (q != null) q.endSample(); }
                    measured = false;
                    // The trace hook wins over the GL result. On success the result carries
                    // elapsed microseconds since start, so 1,500,000 ns gives 1500.
                    result = (Boolean) traceHook.invoke("frontCopy") ? new FatalFailure("frontCopy") :
                        error == GLES20.GL_NO_ERROR
                            ? new Copied((SystemClock.elapsedRealtimeNanos() - start) / 1000L)
                            : new FatalFailure("frontCopy");
                } finally {
                    if (measured) { GpuTimer q = occlusionQueries; if (q != null) q.endSample(); }
                }
            }
        } catch (Throwable e) {
            // State is restored and one pending error is read before the exception is rethrown.
            stateGuard.restore(this.multiview);
            GLES20.glGetError();
            throw e;
        }
        stateGuard.restore(this.multiview);
        // An error raised while restoring state turns even a successful copy into a fatal failure.
        if (GLES20.glGetError() != GLES20.GL_NO_ERROR) return new FatalFailure("frontCopy");
        return result;
    }

    public ResizeResult resizeTarget(int surfaceWidth, int surfaceHeight) {
        if (!prepared || released) return new ResizeFatalFailure("notPrepared");
        if (surfaceWidth <= 0 || surfaceHeight <= 0) return new ResizeFatalFailure("invalidTarget");
        // Cleared before the same-size check, so a call with an unchanged size reports no
        // reallocation.
        resized = false;
        if (targetWidth == surfaceWidth && targetHeight == surfaceHeight) return EmptyTarget.INSTANCE;
        drainGlErrors();
        boolean ok = false;
        boolean multiview = this.multiview;
        stateGuard.save(multiview);
        try {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            // Passing null allocates storage without uploading pixels; the contents stay undefined
            // until a blit writes them.
            GLES20.glTexImage2D(
                GLES20.GL_TEXTURE_2D,
                0,
                GLES30.GL_RGBA8,
                surfaceWidth,
                surfaceHeight,
                0,
                GLES20.GL_RGBA,
                GLES20.GL_UNSIGNED_BYTE,
                null
            );
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, copyFramebuffer);
            GLES20.glFramebufferTexture2D(
                GLES20.GL_FRAMEBUFFER,
                GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D,
                texture,
                0
            );
            GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, msaaRenderbuffer);
            // The renderbuffer gets MSAA_STRENGTH samples at the texture's size, so the blit in
            // drawLayers can resolve matching rectangles.
            GLES30.glRenderbufferStorageMultisample(
                GLES20.GL_RENDERBUFFER,
                MSAA_STRENGTH,
                GLES30.GL_RGBA8,
                surfaceWidth,
                surfaceHeight
            );
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, resolveFramebuffer);
            GLES20.glFramebufferRenderbuffer(
                GLES20.GL_FRAMEBUFFER,
                GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_RENDERBUFFER,
                msaaRenderbuffer
            );
            // This short-circuits: a true trace hook skips the status check. The status checked is
            // that of resolveFramebuffer, the framebuffer bound last.
            ok = !((Boolean) traceHook.invoke("targetResize")) &&
                GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER) ==
                GLES20.GL_FRAMEBUFFER_COMPLETE &&
                GLES20.glGetError() == GLES20.GL_NO_ERROR;
        } catch (Throwable e) {
            stateGuard.restore(this.multiview);
            GLES20.glGetError();
            throw e;
        }
        stateGuard.restore(this.multiview);
        if (!ok || GLES20.glGetError() != GLES20.GL_NO_ERROR) return new ResizeFatalFailure("targetResize");
        // The size is recorded only on success, so after a failure drawLayers keeps rejecting the
        // new surface size.
        targetWidth = surfaceWidth;
        targetHeight = surfaceHeight;
        resized = true;
        return EmptyTarget.INSTANCE;
    }

    /**
     * Deletes the GL objects and zeroes each handle or drops each holder, so a second call issues
     * no deletes; prepared and released are left unchanged.
     */
    public void release() {
        GpuTimer queries = occlusionQueries;
        if (queries != null && !queries.released) {
            // An active query is ended before its ids are deleted, and the loop discards any
            // errors that raises.
            if (queries.activeSlot >= 0) {
                // GL_TIME_ELAPSED_EXT
                GLES30.glEndQuery(35007);
                // Drain pending GL errors
                while (GLES20.glGetError() != GLES20.GL_NO_ERROR) {
                }
            }
            queries.activeSlot = -1;
            queries.released = true;
            if (queries.supported) {
                int[] ids = queries.queryIds;
                GLES30.glDeleteQueries(ids.length, ids, 0);
            }
            // Clearing the pending flags and owners leaves the timer with no queued samples or
            // owner references.
            Arrays.fill(queries.pending, false);
            Arrays.fill(queries.queryOwners, null);
        }
        occlusionQueries = null;
        MeshBuffers buffers = meshBuffers;
        if (buffers != null) {
            int vertexBuffer = buffers.vertexBuffer;
            int indexBuffer = buffers.indexBuffer;
            // Both buffers are deleted in one call, and the counts are zeroed with them.
            if (vertexBuffer != 0 || indexBuffer != 0) {
                GLES20.glDeleteBuffers(2, new int[]{vertexBuffer, indexBuffer}, 0);
                buffers.vertexBuffer = 0;
                buffers.indexBuffer = 0;
                buffers.indexCount = 0;
                buffers.vertexCount = 0;
            }
        }
        meshBuffers = null;
        ShaderProgram scratch = scratchProgram;
        if (scratch != null) {
            int vertex = scratch.program;
            if (vertex != 0) GLES20.glDeleteProgram(vertex);
        }
        scratchProgram = null;
        QuadDrawer copyDrawer = this.copyDrawer;
        if (copyDrawer != null) {
            int vertexBuffer = copyDrawer.vertexBuffer;
            if (vertexBuffer != 0) {
                GLES20.glDeleteBuffers(1, new int[]{vertexBuffer}, 0);
                copyDrawer.vertexBuffer = 0;
            }
            int program = copyDrawer.program;
            if (program != 0) {
                GLES20.glDeleteProgram(program);
                copyDrawer.program = 0;
            }
        }
        this.copyDrawer = null;
        if (vertexArray != 0 || copyVertexArray != 0) {
            GLES30.glDeleteVertexArrays(2, new int[]{vertexArray, copyVertexArray}, 0);
            vertexArray = 0;
            copyVertexArray = 0;
        }
        if (copyFramebuffer != 0) {
            GLES20.glDeleteFramebuffers(1, new int[]{copyFramebuffer}, 0);
            copyFramebuffer = 0;
        }
        if (resolveFramebuffer != 0) {
            GLES20.glDeleteFramebuffers(1, new int[]{resolveFramebuffer}, 0);
            resolveFramebuffer = 0;
        }
        if (msaaRenderbuffer != 0) {
            GLES20.glDeleteRenderbuffers(1, new int[]{msaaRenderbuffer}, 0);
            msaaRenderbuffer = 0;
        }
        if (texture != 0) {
            GLES20.glDeleteTextures(1, new int[]{texture}, 0);
            texture = 0;
        }
        // With the size back at 0, the next resizeTarget reallocates for any positive size.
        targetWidth = 0;
        targetHeight = 0;
        resized = false;
    }

    public RenderResult drawLayers(
        int surfaceWidth,
        int surfaceHeight,
        float[] matrix,
        List<InkMesh> layers,
        GlInkScissor clipRegion,
        GlInkScissor updatedRegion
    ) {
        if (!prepared || released) return new RenderFatalFailure("notPrepared");
        // The surface must match the size set by the last successful resizeTarget.
        if (surfaceWidth != targetWidth || surfaceHeight != targetHeight) return new RenderFatalFailure("invalidTarget");
        ShaderProgram program = scratchProgram;
        if (program == null) return new RenderFatalFailure("copyProgram");
        MeshBuffers buffers = meshBuffers;
        if (buffers == null) return new RenderFatalFailure("copyProgram");
        drainGlErrors();
        boolean multiview = this.multiview;
        stateGuard.save(multiview);
        long start = SystemClock.elapsedRealtimeNanos();
        RenderResult result;
        try {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, resolveFramebuffer);
            // GL_FRAMEBUFFER_SRGB_EXT
            if (this.multiview) GLES20.glDisable(36281);
            GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
            GLES20.glColorMask(true, true, true, true);
            GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
            // The clear below runs under this scissor, so only updatedRegion is reset to
            // transparent black.
            GLES20.glScissor(updatedRegion.x, updatedRegion.y, updatedRegion.width, updatedRegion.height);
            GLES20.glClearColor(0f, 0f, 0f, 0f);
            // The clip is updatedRegion when no clipRegion is given, otherwise the two
            // intersected; a null intersection becomes an empty 0 by 0 rectangle.
            GlInkScissor effectiveClip = clipRegion == null ? updatedRegion :
                GlInkScissor.intersect(clipRegion, updatedRegion);
            if (effectiveClip == null) effectiveClip = new GlInkScissor(0, 0, 0, 0);
            GlInkScissor submittedClip = effectiveClip;
            GLES30.glBindVertexArray(vertexArray);
            // Blending is on, premultiplied source-over, so the equation set for each mesh below
            // takes effect; the state guard puts the caller's blending back afterwards.
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            GLES20.glBlendEquationSeparate(
                GLES20.GL_FUNC_ADD,
                GLES20.GL_FUNC_ADD
            );
            // An error from state setup is fatal; a true trace hook after that gives a retryable
            // failure instead.
            if (GLES20.glGetError() != GLES20.GL_NO_ERROR) {
                result = new RenderFatalFailure("scratchState");
            } else if ((Boolean) traceHook.invoke("scratchBeforeDraw")) {
                result = new RenderRetryableFailure("scratchBeforeDraw");
            } else {
                GpuTimer queries = occlusionQueries;
                boolean measured = queries != null && queries.beginSample(GpuQueryKind.OFFSCREEN_DRAW);
                try {
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                    // After the clear, the scissor narrows to the clip so meshes land only inside
                    // it.
                    GLES20.glScissor(submittedClip.x, submittedClip.y, submittedClip.width, submittedClip.height);
                    if (GLES20.glGetError() != GLES20.GL_NO_ERROR) {
                        drainGlErrors();
                        if (measured) { GpuTimer q = occlusionQueries; if (q != null) q.endSample(); }
                        measured = false;
                        result = new RenderFatalFailure("scratchState");
                    } else {
                        boolean drawn = true;
                        for (InkMesh mesh : layers) {
                            // An empty clip leaves nothing to draw
                            if (GlInkScissor.area(submittedClip) == 0L) break;
                            // Version 3 meshes blend with MAX, keeping the larger value per
                            // channel; other meshes use additive premultiplied source-over.
                            int equation = mesh.version == 3
                                ? GLES30.GL_MAX
                                : GLES20.GL_FUNC_ADD;
                            GLES20.glBlendEquationSeparate(equation, equation);
                            // The first mesh that fails to draw stops the loop, and the remaining
                            // meshes are skipped.
                            if (!buffers.draw(mesh, surfaceWidth, surfaceHeight, matrix, program).success) {
                                drawn = false;
                                break;
                            }
                        }
                        if (drawn) {
                            // The scissor test also applies to blits, so it is turned off to copy
                            // the whole updatedRegion.
                            GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
                            GLES20.glBindFramebuffer(GLES30.GL_READ_FRAMEBUFFER, resolveFramebuffer);
                            GLES20.glBindFramebuffer(GLES30.GL_DRAW_FRAMEBUFFER, copyFramebuffer);
                            // Resolves the samples into the texture over identical source and
                            // destination rectangles, as a multisample blit requires.
                            GLES30.glBlitFramebuffer(
                                updatedRegion.x,
                                updatedRegion.y,
                                updatedRegion.x + updatedRegion.width,
                                updatedRegion.y + updatedRegion.height,
                                updatedRegion.x,
                                updatedRegion.y,
                                updatedRegion.x + updatedRegion.width,
                                updatedRegion.y + updatedRegion.height,
                                GLES20.GL_COLOR_BUFFER_BIT,
                                GLES20.GL_NEAREST
                            );
                        }
                        int error = GLES20.glGetError();
                        if (error != GLES20.GL_NO_ERROR) drainGlErrors();
                        if (measured) { GpuTimer q = occlusionQueries; if (q != null) q.endSample(); }
                        measured = false;
                        // Precedence is a mesh failure first, then a GL error as retryable
                        // msaaResolve, then Rendered with elapsed microseconds.
                        if (!drawn) {
                            result = new RenderRetryableFailure("meshDraw");
                        } else if (error != GLES20.GL_NO_ERROR) {
                            result = new RenderRetryableFailure("msaaResolve");
                        } else {
                            // resized stays true until the next resizeTarget call, so every draw
                            // after a reallocating resize reports it.
                            boolean wasResized = resized;
                            result = new Rendered((SystemClock.elapsedRealtimeNanos() - start) / 1000L, wasResized);
                        }
                    }
                } finally {
                    if (measured) { GpuTimer q = occlusionQueries; if (q != null) q.endSample(); }
                }
            }
        } catch (Throwable e) {
            stateGuard.restore(this.multiview);
            GLES20.glGetError();
            throw e;
        }
        stateGuard.restore(this.multiview);
        if (GLES20.glGetError() != GLES20.GL_NO_ERROR) {
            return new RenderFatalFailure("scratchState");
        }
        return result;
    }

    private static final int MSAA_STRENGTH = 4;

    /**
     * Reads and discards every pending GL error, so the next glGetError reports only what
     * follows.
     */
    private static void drainGlErrors() {
        while (GLES20.glGetError() != GLES20.GL_NO_ERROR) {
        }
    }
}
