/*
 * Renders one stroke through a FrontBufferedRenderer that holds the GL objects. prepare creates
 * those objects once, checking each setup stage, and must succeed before draw will work. draw runs
 * only when the cache field matches the request's stroke and generation. It compares the new mesh
 * with the cached one to find the region to redraw, draws the mesh into that region and copies it
 * to the front buffer. The cache is written back only after the copy succeeds. Any fatal failure
 * sets burstRejected, and since this class never clears it, every later draw fails at once.
 */
package ink.render;

import android.opengl.GLES20;
import android.opengl.GLES30;

import kotlin.jvm.internal.Intrinsics;
import app.mesh.MeshBuffers;
import app.stats.AndroidUtils;
import app.stats.FilePickerUtils;
import app.stats.StatisticWriter;
import kotlin.Pair;

import java.util.Arrays;
import java.util.Collections;

public final class StrokeRenderer {
    public final FrontBufferedRenderer resources;
    public Pair surfaceSize;
    /**
     * Records that prepare reached the ready state; draw returns notPrepared until it is set.
     */
    public boolean prepared;
    /**
     * Once true, prepare, draw and updateSurfaceSize all refuse to do work.
     */
    public boolean released;
    /**
     * Set only by reject, to the stroke of the rejected request; draw checks requests against
     * cache, not against this field or generation.
     */
    public Long strokeId;
    public Long generation;
    /**
     * Memory of the last presented frame for one stroke and generation; draw reads its last mesh,
     * bounds, viewport and clip, and writes them back only after a successful copy.
     */
    public StrokeRenderCache cache;
    /**
     * While true, draw skips the mesh diff and the unchanged-frame shortcut, so damage comes from
     * stroke bounds; a successful present clears it.
     */
    public boolean dirty;
    /**
     * Set by a failed prepare and by reject; while set, draw returns burstRejected before looking
     * at the request.
     */
    public boolean burstRejected;

    public StrokeRenderer(FrontBufferedRenderer frontbufferedrenderer) {
        this.resources = frontbufferedrenderer;
    }

    /**
     * Returns NoError once ready, or PrepareFatalFailure naming the failed stage. The shared
     * renderer keeps its own prepared flag, so GL setup runs at most once for it, while this
     * object's flag only records that it reached ready. A released renderer fails even if it was
     * prepared earlier, because released is checked first.
     */
    public final RenderFailure prepare() {
        NoError noError = NoError.INSTANCE;
        if (this.released) {
            return new PrepareFatalFailure("released");
        }
        if (this.prepared) {
            return noError;
        }
        FrontBufferedRenderer frontbufferedrenderer = this.resources;
        ResourcesReady ready = ResourcesReady.INSTANCE;
        // Starts non-null and is cleared only when the last error check of the setup chain passes,
        // so every exit before that point leaves a failure stage set.
        String failedStage = "copyProgram";
        Object result;
        // Labelled block lets a failed setup jump past the ready path straight to the result
        // handling below.
        prepareResources: {
            if (frontbufferedrenderer.released) {
                result = new PrepareFatalFailure("released");
            } else {
                if (!frontbufferedrenderer.prepared) {
                    String extensions = GLES20.glGetString(7939);
                    // A null extension string counts as no extensions, so both contains checks
                    // below are false instead of throwing.
                    if (extensions == null) {
                        extensions = "";
                    }

                    frontbufferedrenderer.multiview = extensions.contains("GL_EXT_sRGB_write_control");
                    // Timer queries need both the global GpuTimer switch and the extension.
                    boolean timerQueries = GpuTimer.active && extensions.contains("GL_EXT_disjoint_timer_query");
                    frontbufferedrenderer.occlusionQueries = new GpuTimer(timerQueries);
                    // Drain errors left over from earlier GL work.
                    while (GLES20.glGetError() != 0) {
                    }

                    // Setup changes GL bindings, so state is saved here and restored both after
                    // the normal path and before an exception is rethrown.
                    frontbufferedrenderer.stateGuard.save(frontbufferedrenderer.multiview);
                    String stage;
                    try {
                        // A true result from the trace hook for a stage name is treated exactly
                        // like a real failure of that stage; the same holds for rgba8Fbo below.
                        if (!(Boolean) frontbufferedrenderer.traceHook.invoke("copyProgram")) {
                            frontbufferedrenderer.copyDrawer = AndroidUtils.createTextureProgram();
                            frontbufferedrenderer.scratchProgram = FilePickerUtils.createShaderProgram();
                            if (frontbufferedrenderer.copyDrawer == null || frontbufferedrenderer.scratchProgram == null) {
                                stage = "copyProgram";
                            } else {
                                stage = null;
                            }
                        } else {
                            stage = "copyProgram";
                        }

                        if (stage == null) {
                            // All six object names are created in one batch; a zero name from any
                            // of them, or the rgba8Fbo hook, fails the rgba8Fbo stage.
                            int[] textures = new int[1];
                            int[] renderbuffers = new int[1];
                            int[] framebuffers = new int[2];
                            int[] vertexArrays = new int[2];
                            GLES20.glGenTextures(1, textures, 0);
                            GLES20.glGenRenderbuffers(1, renderbuffers, 0);
                            GLES20.glGenFramebuffers(2, framebuffers, 0);
                            GLES30.glGenVertexArrays(2, vertexArrays, 0);
                            frontbufferedrenderer.texture = textures[0];
                            frontbufferedrenderer.copyFramebuffer = framebuffers[0];
                            frontbufferedrenderer.msaaRenderbuffer = renderbuffers[0];
                            frontbufferedrenderer.resolveFramebuffer = framebuffers[1];
                            frontbufferedrenderer.vertexArray = vertexArrays[0];
                            frontbufferedrenderer.copyVertexArray = vertexArrays[1];
                            if (frontbufferedrenderer.texture == 0 || frontbufferedrenderer.copyFramebuffer == 0 || frontbufferedrenderer.msaaRenderbuffer == 0 || frontbufferedrenderer.resolveFramebuffer == 0 || frontbufferedrenderer.vertexArray == 0 || frontbufferedrenderer.copyVertexArray == 0
                                    || (Boolean) frontbufferedrenderer.traceHook.invoke("rgba8Fbo")) {
                                stage = "rgba8Fbo";
                            }
                        }

                        if (stage == null) {
                            // The texture is given 1x1 storage here, which matches the targetWidth
                            // and targetHeight of 1 recorded once setup succeeds.
                            GLES20.glActiveTexture(33984);
                            GLES20.glBindTexture(3553, frontbufferedrenderer.texture);
                            GLES20.glTexParameteri(3553, 10241, 9728);
                            GLES20.glTexParameteri(3553, 10240, 9728);
                            GLES20.glTexParameteri(3553, 10242, 33071);
                            GLES20.glTexParameteri(3553, 10243, 33071);
                            GLES20.glTexImage2D(3553, 0, 32856, 1, 1, 0, 6408, 5121, null);
                            GLES20.glBindFramebuffer(36160, frontbufferedrenderer.copyFramebuffer);
                            GLES20.glFramebufferTexture2D(36160, 36064, 3553, frontbufferedrenderer.texture, 0);
                            // Each framebuffer must report complete and leave no pending GL error;
                            // either failing reports rgba8Fbo.
                            if (GLES20.glCheckFramebufferStatus(36160) == 36053 && GLES20.glGetError() == 0) {
                                GLES20.glBindRenderbuffer(36161, frontbufferedrenderer.msaaRenderbuffer);
                                // The multisampled renderbuffer is attached to the second
                                // framebuffer, and that framebuffer gets the same completeness and
                                // error check.
                                GLES30.glRenderbufferStorageMultisample(36161, 4, 32856, 1, 1);
                                GLES20.glBindFramebuffer(36160, frontbufferedrenderer.resolveFramebuffer);
                                GLES20.glFramebufferRenderbuffer(36160, 36064, 36161, frontbufferedrenderer.msaaRenderbuffer);
                                if (GLES20.glCheckFramebufferStatus(36160) == 36053 && GLES20.glGetError() == 0) {
                                    QuadDrawer quaddrawer = frontbufferedrenderer.copyDrawer;
                                    if (quaddrawer != null) {
                                        // The copy vertex array records an interleaved layout with
                                        // a 16-byte stride: two floats of position at offset 0 and
                                        // two of texture coordinates at offset 8, four floats of 4
                                        // bytes each per vertex.
                                        GLES30.glBindVertexArray(frontbufferedrenderer.copyVertexArray);
                                        GLES20.glBindBuffer(34962, quaddrawer.vertexBuffer);
                                        GLES20.glEnableVertexAttribArray(quaddrawer.positionLocation);
                                        GLES20.glVertexAttribPointer(quaddrawer.positionLocation, 2, 5126, false, 16, 0);
                                        GLES20.glEnableVertexAttribArray(quaddrawer.texCoordLocation);
                                        GLES20.glVertexAttribPointer(quaddrawer.texCoordLocation, 2, 5126, false, 16, 8);
                                    }

                                    // stage is null here, so failedStage becomes null only when
                                    // the whole chain finished without a GL error.
                                    if (GLES20.glGetError() == 0) {
                                        failedStage = stage;
                                    }
                                } else {
                                    failedStage = "rgba8Fbo";
                                }
                            } else {
                                failedStage = "rgba8Fbo";
                            }
                        } else {
                            failedStage = stage;
                        }
                    } catch (Throwable throwable) {
                        // On an exception prepared stays false and the pending error is read once
                        // to clear it; the throwable then propagates out of prepare.
                        frontbufferedrenderer.stateGuard.restore(frontbufferedrenderer.multiview);
                        GLES20.glGetError();
                        throw throwable;
                    }

                    frontbufferedrenderer.stateGuard.restore(frontbufferedrenderer.multiview);
                    // An error raised while restoring state still fails an otherwise good setup,
                    // reported as prepareState.
                    if (GLES20.glGetError() != 0 && failedStage == null) {
                        failedStage = "prepareState";
                    }

                    if (failedStage != null) {
                        frontbufferedrenderer.release();
                        result = new PrepareFatalFailure(failedStage);
                        break prepareResources;
                    }

                    // The shared renderer is marked prepared only after every stage passed,
                    // together with its 1x1 target size and fresh MeshBuffers.
                    frontbufferedrenderer.targetWidth = 1;
                    frontbufferedrenderer.targetHeight = 1;
                    frontbufferedrenderer.meshBuffers = new MeshBuffers();
                    frontbufferedrenderer.prepared = true;
                }
                result = ready;
            }
        }

        if (result.equals(ready)) {
            this.prepared = true;
            return noError;
        }

        if (result instanceof PrepareFatalFailure) {
            // Any prepare failure also sets burstRejected, so draw keeps refusing even if a later
            // prepare call succeeds.
            this.burstRejected = true;
            String stage = ((PrepareFatalFailure) result).stage;
            return new PrepareFatalFailure(stage);
        }

        androidx.lifecycle.s_2.k();
        return null;
    }

    /**
     * Returns PresentedFrame on success or on a skipped frame, RetryableFailure when the render
     * step reports a retryable failure, and DrawFatalFailure otherwise. The released, notPrepared,
     * burstRejected and stale checks return without calling reject. Every later validation or GL
     * failure goes through reject, which blocks all later draws.
     */
    public final Failure draw(GlCompositorPresentRequest glcompositorpresentrequest) {
        PointerType unchanged = PointerType.UNCHANGED;
        PointerType fullRedraw = PointerType.FULL_REDRAW;
        long frameSequence = glcompositorpresentrequest.revision;
        int targetIndex = glcompositorpresentrequest.frontFramebuffer;
        InkMesh inkmesh = glcompositorpresentrequest.mesh;
        float[] matrix = glcompositorpresentrequest.mvp;
        int height = glcompositorpresentrequest.height;
        int width = glcompositorpresentrequest.width;
        if (this.released) {
            return new DrawFatalFailure("released");
        }
        if (!this.prepared) {
            return new DrawFatalFailure("notPrepared");
        }
        if (this.burstRejected) {
            return new DrawFatalFailure("burstRejected");
        }
        StrokeRenderCache cache = this.cache;
        // Only a request for the cached stroke and generation is drawn; a null cache or any
        // mismatch returns staleStrokeOrGeneration without setting burstRejected.
        if (cache != null && cache.strokeId == glcompositorpresentrequest.strokeId && cache.generation == glcompositorpresentrequest.generation) {
            // The target must be non-empty, the target index non-negative, and the matrix a 4x4 of
            // 16 floats.
            if (width > 0 && height > 0 && targetIndex >= 0 && matrix.length == 16) {
                for (float value : matrix) {
                    // The negated test catches NaN as well as both infinities, because any
                    // comparison with NaN is false.
                    if (!(Math.abs(value) <= Float.MAX_VALUE)) {
                        return reject("invalidTarget", glcompositorpresentrequest);
                    }
                }

                int viewportWidth = glcompositorpresentrequest.width;
                int viewportHeight = glcompositorpresentrequest.height;
                GlInkScissor viewport = new GlInkScissor(0, 0, viewportWidth, viewportHeight);
                CanvasClip canvasClip = glcompositorpresentrequest.canvasClip;
                GlInkScissor clip;
                // A null canvas clip means no clipping; a non-null clip that maps to no scissor
                // rejects the request.
                if (canvasClip != null) {
                    clip = StatisticWriter.scissorForClip(viewportWidth, viewportHeight, matrix, canvasClip.left, canvasClip.top, canvasClip.right, canvasClip.bottom);
                    if (clip == null) {
                        return reject("invalidCanvasClip", glcompositorpresentrequest);
                    }
                } else {
                    clip = null;
                }

                float[] meshBounds = meshBounds(inkmesh);
                GlFloatRect partial;
                // Bounds must hold exactly four floats, passed in the same order mapBounds takes
                // for the changed region below.
                if (meshBounds.length != 4) {
                    partial = null;
                } else {
                    partial = inkmesh.mapBounds(meshBounds[0], meshBounds[1], meshBounds[2], meshBounds[3]);
                }

                // An empty mesh, unmappable bounds or an unprojectable rectangle end in
                // invalidBounds; bounds that project but miss the viewport or the clip end in
                // emptyBounds.
                if (partial != null) {
                    GlInkScissor projected = StatisticWriter.boundsToScissor(width, height, matrix, partial);
                    if (projected != null) {
                        GlInkScissor visible = GlInkScissor.intersect(projected, viewport);
                        if (visible != null) {
                            GlInkScissor strokeBounds = clip != null ? GlInkScissor.intersect(visible, clip) : visible;
                            if (strokeBounds != null) {
                                // Nothing new to draw may be skipped only when the target and clip are unchanged.
                                boolean canSkip = !this.dirty && cache.lastStrokeBounds != null && viewport.equals(cache.lastViewport) && Intrinsics.areEqual(clip, cache.lastClip);

                                // change stays null when dirty or when nothing was cached yet.
                                // Otherwise it is unchanged, a Partial region in mesh space, or
                                // fullRedraw.
                                Object change;
                                InkMesh previous;
                                if (!this.dirty && (previous = cache.lastMesh) != null) {
                                    // A vertex diff only makes sense when colors, scale and both
                                    // offsets all match; if any of them differs, the frame is a
                                    // full redraw.
                                    if (Arrays.equals(previous.colors, inkmesh.colors) && previous.scale == inkmesh.scale
                                            && previous.offsetX == inkmesh.offsetX && previous.offsetY == inkmesh.offsetY) {
                                        // Count the leading vertices that are identical in both meshes.
                                        int common = Math.min(inkmesh.vertexCount(), previous.vertexCount());
                                        // Vertex i occupies entries 2i and 2i+1 of positions and
                                        // uvs. For example, vertex 3 compares entries 6 and 7.
                                        for (int index = 0; index < common; index++) {
                                            int offset = index * 2;
                                            if (inkmesh.positions[offset] != previous.positions[offset]
                                                    || inkmesh.positions[offset + 1] != previous.positions[offset + 1]
                                                    || inkmesh.uvs[offset] != previous.uvs[offset]
                                                    || inkmesh.uvs[offset + 1] != previous.uvs[offset + 1]) {
                                                // On the first mismatch common shrinks to that
                                                // index; meshes that first differ at vertex 5 share
                                                // 5 leading vertices.
                                                common = index;
                                                break;
                                            }
                                        }

                                        BoundsAccumulator changed = new BoundsAccumulator();
                                        // Inverted infinite bounds keep the region empty until a
                                        // validateTriangles call widens it.
                                        changed.minX = Float.POSITIVE_INFINITY;
                                        changed.minY = Float.POSITIVE_INFINITY;
                                        changed.maxX = Float.NEGATIVE_INFINITY;
                                        changed.maxY = Float.NEGATIVE_INFINITY;
                                        // validateTriangles runs in both directions with the
                                        // shared prefix length; a false result from either one
                                        // forces a full redraw, and whatever it adds to the bounds
                                        // becomes the changed region.
                                        if (changed.validateTriangles(inkmesh, previous, common) && changed.validateTriangles(previous, inkmesh, common)) {
                                            float maxX = changed.maxX;
                                            float minX = changed.minX;
                                            // If max is still below min, nothing was added and the
                                            // mesh counts as unchanged; NaN bounds fail this test
                                            // and are passed on to mapBounds.
                                            if (!(maxX < minX)) {
                                                float maxY = changed.maxY;
                                                float minY = changed.minY;
                                                if (!(maxY < minY)) {
                                                    GlFloatRect changedBounds = inkmesh.mapBounds(minX, minY, maxX, maxY);
                                                    // A changed region that mapBounds cannot map falls
                                                    // back to a full redraw.
                                                    if (changedBounds == null) {
                                                        change = fullRedraw;
                                                    } else {
                                                        change = new Partial(changedBounds);
                                                    }
                                                } else {
                                                    change = unchanged;
                                                }
                                            } else {
                                                change = unchanged;
                                            }
                                        } else {
                                            change = fullRedraw;
                                        }
                                    } else {
                                        change = fullRedraw;
                                    }
                                } else {
                                    change = null;
                                }

                                GlInkScissor changedScissor;
                                // For fullRedraw and for null, changedScissor stays null, so the
                                // damage step below works only from stroke bounds and the target.
                                if (change != null && !change.equals(fullRedraw)) {
                                    if (Intrinsics.areEqual(change, unchanged)) {
                                        if (canSkip) {
                                            // Mesh and target are both unchanged: a skipped frame
                                            // is returned with an empty scissor and zero area and
                                            // timings, without touching GL or the cache.
                                            return new PresentedFrame(frameSequence, new GlInkScissor(0, 0, 0, 0), 0L, false, 0L, 0L, true);
                                        }
                                        changedScissor = null;
                                    } else {
                                        if (!(change instanceof Partial)) {
                                            androidx.lifecycle.s_2.k();
                                            return null;
                                        }
                                        // The changed region goes through the same matrix and the
                                        // same viewport and clip intersections as the stroke
                                        // bounds.
                                        GlInkScissor projectedChange = StatisticWriter.boundsToScissor(width, height, matrix, ((Partial) change).bounds);
                                        if (projectedChange != null) {
                                            changedScissor = GlInkScissor.intersect(projectedChange, viewport);
                                            if (changedScissor != null) {
                                                if (clip != null) {
                                                    changedScissor = GlInkScissor.intersect(changedScissor, clip);
                                                }
                                            } else {
                                                changedScissor = null;
                                            }
                                            // A change that lands wholly off-screen, with the
                                            // target unchanged, is skipped the same way; if it
                                            // cannot be projected at all, the frame is drawn
                                            // without a changed scissor.
                                            if (changedScissor == null && canSkip) {
                                                return new PresentedFrame(frameSequence, new GlInkScissor(0, 0, 0, 0), 0L, false, 0L, 0L, true);
                                            }
                                        } else {
                                            changedScissor = null;
                                        }
                                    }
                                } else {
                                    changedScissor = null;
                                }

                                long sequence = glcompositorpresentrequest.revision;
                                boolean wasDirty = this.dirty;
                                Selection selection;
                                computeDamage: {
                                    // A revision of zero or less, or an empty stroke or viewport,
                                    // gives no selection and is rejected as invalidDamage.
                                    if (sequence > 0L && GlInkScissor.area(strokeBounds) != 0L && GlInkScissor.area(viewport) != 0L) {
                                        boolean targetChanged = !(viewport.equals(cache.lastViewport) && Intrinsics.areEqual(clip, cache.lastClip));
                                        GlInkScissor lastStrokeBounds = cache.lastStrokeBounds;
                                        GlInkScissor damage;
                                        // The whole viewport is damaged in two cases: the first
                                        // present of a clean stroke (no last bounds, not dirty),
                                        // or a present where the viewport or clip changed since
                                        // the last one. Otherwise the damage is the changed
                                        // scissor, falling back to the union of the last and
                                        // current stroke bounds, then to the current bounds alone.
                                        if (lastStrokeBounds == null ? !wasDirty : targetChanged) {
                                            damage = viewport;
                                        } else {
                                            if (changedScissor == null) {
                                                if (lastStrokeBounds != null) {
                                                    changedScissor = GlScissorMath.union(lastStrokeBounds, strokeBounds);
                                                } else {
                                                    changedScissor = null;
                                                }
                                                if (changedScissor == null) {
                                                    changedScissor = strokeBounds;
                                                }
                                            }
                                            // The damage is widened by GlScissorMath.outset before
                                            // it is clamped to the viewport and the clip; if
                                            // nothing is left after clamping, the frame is
                                            // rejected.
                                            damage = GlInkScissor.intersect(GlScissorMath.outset(changedScissor), viewport);
                                            if (damage == null) {
                                                selection = null;
                                                break computeDamage;
                                            }
                                            if (clip != null) {
                                                damage = GlInkScissor.intersect(damage, clip);
                                            }
                                            if (damage == null) {
                                                selection = null;
                                                break computeDamage;
                                            }
                                        }
                                        // The selection holds exactly what the cache will store if
                                        // this present succeeds.
                                        selection = new Selection(sequence, strokeBounds, damage, viewport, clip, inkmesh);
                                    } else {
                                        selection = null;
                                    }
                                }

                                if (selection == null) {
                                    return reject("invalidDamage", glcompositorpresentrequest);
                                }

                                GlInkScissor damage = selection.damage;
                                FrontBufferedRenderer frontbufferedrenderer = this.resources;
                                ResizeResult resizeResult = frontbufferedrenderer.resizeTarget(width, height);
                                // Only a ResizeFatalFailure rejects; EmptyTarget and any other
                                // resize result go on to drawing.
                                if (!resizeResult.equals(EmptyTarget.INSTANCE) && resizeResult instanceof ResizeFatalFailure) {
                                    return reject(((ResizeFatalFailure) resizeResult).stage, glcompositorpresentrequest);
                                }

                                // Only this one mesh is drawn, limited to the clip and the damage.
                                // A retryable failure is returned without reject, so burstRejected
                                // stays clear and the next request can try again.
                                RenderResult renderResult = frontbufferedrenderer.drawLayers(glcompositorpresentrequest.width, glcompositorpresentrequest.height, matrix, Collections.singletonList(inkmesh), clip, damage);
                                if (renderResult instanceof RenderRetryableFailure) {
                                    return new RetryableFailure(((RenderRetryableFailure) renderResult).stage);
                                }

                                if (renderResult instanceof RenderFatalFailure) {
                                    return reject(((RenderFatalFailure) renderResult).stage, glcompositorpresentrequest);
                                }

                                if (renderResult instanceof Rendered) {
                                    // The cache is written and dirty cleared only after both
                                    // drawing and copying succeed. A failed copy leaves the old
                                    // cache, so the next diff is made against the last frame that
                                    // was copied.
                                    CopyResult copyResult = frontbufferedrenderer.copyFrontBuffer(width, height, targetIndex, damage);
                                    if (copyResult instanceof Copied) {
                                        cache.lastStrokeBounds = selection.currentBounds;
                                        cache.lastMesh = selection.mesh;
                                        cache.lastViewport = selection.viewport;
                                        cache.lastClip = selection.canvasClip;
                                        this.dirty = false;
                                        Rendered rendered = (Rendered) renderResult;
                                        // The frame reports the damage and its area, whether the
                                        // target was resized, and the submit times of the render
                                        // and of the copy; false marks it as not skipped.
                                        return new PresentedFrame(glcompositorpresentrequest.revision, damage, GlInkScissor.area(damage), rendered.resized, rendered.submitUs,
                                                ((Copied) copyResult).submitUs, false);
                                    }

                                    if (copyResult instanceof FatalFailure) {
                                        return reject(((FatalFailure) copyResult).stage, glcompositorpresentrequest);
                                    }

                                    androidx.lifecycle.s_2.k();
                                    return null;
                                }

                                androidx.lifecycle.s_2.k();
                                return null;
                            }
                        }
                        return reject("emptyBounds", glcompositorpresentrequest);
                    }
                }
                return reject("invalidBounds", glcompositorpresentrequest);
            }
            return reject("invalidTarget", glcompositorpresentrequest);
        }
        return new DrawFatalFailure("staleStrokeOrGeneration");
    }

    /**
     * The mesh's local bounds as {minX, minY, maxX, maxY}, or an empty array for a mesh without
     * vertices.
     */
    public static float[] meshBounds(InkMesh mesh) {
        // A mesh with no vertices gives a zero-length array, which draw treats as invalid bounds.
        int count = mesh.vertexCount();
        if (count == 0) {
            return new float[0];
        }
        // The bounds start from inverted infinities, so the result depends only on what
        // expandBounds records for vertices 0 through count-1.
        BoundsAccumulator bounds = new BoundsAccumulator();
        bounds.minX = Float.POSITIVE_INFINITY;
        bounds.minY = Float.POSITIVE_INFINITY;
        bounds.maxX = Float.NEGATIVE_INFINITY;
        bounds.maxY = Float.NEGATIVE_INFINITY;
        for (int vertex = 0; vertex < count; vertex++) {
            bounds.expandBounds(mesh, vertex);
        }
        return new float[]{bounds.minX, bounds.minY, bounds.maxX, bounds.maxY};
    }

    /**
     * Sets burstRejected, so every later draw returns at once, and records the stroke and
     * generation of the request that caused the rejection.
     */
    public final DrawFatalFailure reject(String text, GlCompositorPresentRequest glCompositorPresentRequest) {
        this.burstRejected = true;
        strokeId = glCompositorPresentRequest.strokeId;
        generation = glCompositorPresentRequest.generation;
        return new DrawFatalFailure(text);
    }

    /**
     * Acts only on a prepared, unreleased renderer. surfaceSize changes only when the size differs
     * and resizeTarget returns EmptyTarget, so any other result keeps the old size and a later
     * call with the same size tries the resize again.
     */
    public final void updateSurfaceSize(int n, int n2) {
        if (!released) {
            if (prepared) {
                Pair pair = new Pair(n, n2);
                // The pair holds boxed ints, so areEqual compares the sizes by value rather than
                // by reference.
                if (!Intrinsics.areEqual(surfaceSize, pair) && resources.resizeTarget(n, n2) instanceof EmptyTarget) {
                    surfaceSize = pair;
                }
            }
        }
    }
}
