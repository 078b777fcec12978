/*
 * Holds a small tagged object whose two untyped slots, payload and extra, serve several unrelated
 * roles, and each method casts them to the types it needs. As a GL front-buffer callback,
 * onDrawFrame draws the released preview sources and queues at most one task per frame on the
 * compositor's pendingTasks. onDrawComplete later polls that task, hides the front-buffered layer,
 * and either commits the retained strokes or hands a managed clear to the transaction. As a
 * transaction listener, onTransactionCommitted swaps a canvas's active frame once its matching
 * publication commits. serialize, parseJson and toString use the same slots as a byte buffer, a
 * JSON string or a pair of strings.
 */
package app.canvas.frame;

import app.surface.AtomicHolder;

import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import androidx.graphics.lowlatency.BufferInfo;
import androidx.graphics.opengl.FrameBuffer;
import androidx.graphics.opengl.GLFrameBufferRenderer;
import androidx.graphics.opengl.GLRenderer;
import androidx.graphics.opengl.egl.EGLManager;
import androidx.graphics.surface.SurfaceControlCompat;
import androidx.hardware.SyncFenceCompat;
import androidx.lifecycle.s_2;

import app.canvas.CanvasHandoffFrame;
import app.canvas.CanvasUnderlayTask;
import app.canvas.LeaseHolder;
import app.canvas.ManagedCanvas;
import app.canvas.Publication;
import app.canvas.ReadyFrame;
import app.canvas.Registration;


import kotlin.jvm.internal.Intrinsics;


import kotlin.Result.Failure;
import kotlin.Unit;

import app.stats.ErrorReporter;
import app.stats.StatisticWriter;

import com.obnevio.gaganote.CanvasFrameHandoffBridge;

import glrender.DecrementOperator;
import glrender.GlRenderTask;

import ink.render.CanvasClip;
import ink.render.CommitListener;
import ink.render.Copied;
import ink.render.CopyResult;
import ink.render.DeferredResult;
import ink.render.FatalFailure;
import ink.render.ResizeFatalFailure;
import ink.render.RenderFatalFailure;
import ink.render.FrameParam;
import ink.render.FrontBufferedCompositor;
import ink.render.Function0Runnable;
import ink.render.GenerationMismatch;
import ink.render.GlFloatRect;
import ink.render.GlInkScissor;
import ink.render.InertTransitionSource;
import ink.render.EmptyTarget;
import ink.render.GlCapturedMeshFrame;
import ink.render.InkMesh;
import ink.render.InvokerHolder;
import ink.render.ManagedClearPhase;
import ink.render.PaintSchedule;
import ink.render.RenderResult;
import ink.render.RetainedStrokeStore;
import ink.render.StateTransition;
import ink.render.ManagedClear;
import ink.render.NativeMeshFrame;
import ink.render.PendingClear;
import ink.render.PreviewSource;
import ink.render.Rendered;
import ink.render.RendererHandle;
import ink.render.ResizeResult;
import ink.render.RetainedRequest;
import ink.render.RenderRetryableFailure;
import ink.render.StageFailure;
import ink.render.StrokeRenderer;
import ink.render.StrokeStats;
import ink.render.Submission;
import ink.render.TimeSource;
import ink.render.Unmarked;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

/**
 * Callers must build each instance with the constructor whose slot types match the methods they
 * call, because the callbacks cast payload and extra directly and a mismatch shows up as a
 * ClassCastException at the first cast.
 */
public final class FrameHandoff implements GLFrameBufferRenderer.Callback, SurfaceControlCompat.TransactionCommittedListener {
    /**
     * Tag chosen by the constructor; toString reads it, and kind 3 is the only value it formats
     * specially.
     */
    public final int kind;
    /**
     * First untyped slot: the byte buffer for serialize, the AtomicHolder for the draw callbacks,
     * the ManagedCanvas for the commit listener, or a string for toString.
     */
    public final Object payload;
    /**
     * Second slot, not final; the Handler constructor never assigns it, so it stays null there.
     */
    public Object extra;

    /**
     * Kind 0 sets up serialize: extra wraps payload, so bytes written through extra land in the
     * buffer that serialize resets and copies out. 512 is only the starting capacity, and the
     * buffer grows as needed.
     */
    public FrameHandoff() {
        kind = 0;
        this.payload = new ByteArrayOutputStream(512);
        this.extra = new DataOutputStream((OutputStream) this.payload);
    }

    /**
     * Kind 1 pairs the given stamp with a fresh AtomicInteger counter starting at zero.
     */
    public FrameHandoff(androidx.hardware.a displayStamp) {
        kind = 1;
        this.payload = displayStamp;
        this.extra = new AtomicInteger(0);
    }

    /**
     * Kind 5 stores only the Handler and leaves extra null.
     */
    public FrameHandoff(Handler handler) {
        kind = 5;
        this.payload = handler;
    }

    /**
     * General form used for the callback roles, where payload and extra must match the casts in
     * the method being served.
     */
    public FrameHandoff(int kind, Object payload, Object extra) {
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Consumes the task that onDrawFrame queued for this frame and settles it against the
     * compositor's state, using the same transaction that presents the frame.
     */
    @Override // androidx.graphics.opengl.GLFrameBufferRenderer.Callback
    public void onDrawComplete(SurfaceControlCompat bounds, SurfaceControlCompat.Transaction tx, FrameBuffer timing, SyncFenceCompat fence) {
        // extra is the renderer that owns the front-buffered surface control and the visibility
        // flag that release checks.
        glrender.FrontBufferedRenderer others = (glrender.FrontBufferedRenderer) this.extra;
        int mismatch = 0;
        // Cleared before the null check, so release sees the front-buffered layer as hidden even
        // when there is no front-buffered control.
        others.renderOptions.b = false;
        AtomicHolder payload = (AtomicHolder) this.payload;

        SurfaceControlCompat sessionSlot = others.frontBufferedControl;
        if (sessionSlot == null) {
            return;
        }
        // Hiding the layer and detaching its buffer go into the transaction passed in, so both
        // take effect when that transaction is applied.
        tx.setVisibility(sessionSlot, false);
        PaintSchedule toDetach = null;
        ManagedClear temp = null;
        tx.setBuffer(sessionSlot, null, null, null);
        FrontBufferedCompositor compositor = (FrontBufferedCompositor) payload.value;
        // onDrawFrame adds at most one task per frame, and this poll takes the oldest, so draws
        // and completions pair in FIFO order; when the queue is empty, an Unmarked built from the
        // current generation is used instead.
        TimeSource retained = (TimeSource) compositor.pendingTasks.poll();
        TimeSource retained2;
        if (retained == null) {
            retained2 = new Unmarked(compositor.generation.get());
        } else {
            retained2 = retained;
        }
        // A PendingClear is handled without the generation comparison that every other task goes
        // through.
        if (retained2 instanceof PendingClear) {
            PendingClear pending = (PendingClear) retained2;
            Number ticket = pending.managedTicket;
            // Without a managed ticket, the clear needs no transaction work, so it is completed as
            // successful straight away.
            if (ticket == null) {
                compositor.metrics.dispatchPending();
                compositor.completeListener(pending, true);
                return;
            }
            long longValue = ticket.longValue();
            // The active frame is claimed only if it carries this ticket and is still PREPARING;
            // moving it to AWAITING_COMMIT under the monitor stops a second completion from
            // claiming it again.
            synchronized (compositor.stateMonitor) {
                ManagedClear activeFrame = compositor.activeFrame;
                if (activeFrame != null) {
                    if (activeFrame.ticket != longValue || activeFrame.phase != ManagedClearPhase.PREPARING) {
                        activeFrame = null;
                    }
                    if (activeFrame != null) {
                        activeFrame.phase = ManagedClearPhase.AWAITING_COMMIT;
                        temp = activeFrame;
                    }
                }
            }
            if (temp == null) {
                countCancel(compositor);
                return;
            }

            Object value;
            try {
                // append adds the clear's work to this transaction and returns whether that
                // worked.
                value = temp.append.invoke(tx);
            } catch (Throwable e) {
                value = new Failure(e);
            }
            // A Failure from a throw is treated as false, so an exception from append ends the
            // same way as an explicit false: the listener fails and the active frame is released.
            if (!(Boolean) (value instanceof Failure ? Boolean.FALSE : value)) {
                compositor.completeListener(pending, false);
                compositor.releaseActiveFrame(longValue);
            } else if (Build.VERSION.SDK_INT < 31) {
                compositor.completeListener(pending, false);
                compositor.releaseActiveFrame(longValue);
            } else {
                Object result;
                try {
                    if (Build.VERSION.SDK_INT >= 31) {
                        // On success, the CommitListener finishes the clear once the transaction
                        // commits; if registering it throws, the clear fails at once.
                        tx.addTransactionCommittedListener(FrontBufferedCompositor.ORIGIN_FACTORY, new CommitListener(compositor, longValue, pending));
                    }
                    result = Unit.INSTANCE;
                } catch (Throwable e) {
                    result = new Failure(e);
                }
                if (result instanceof Failure) {
                    compositor.completeListener(pending, false);
                    compositor.releaseActiveFrame(longValue);
                }
            }
        } else {
            // A task stamped with an older generation is stale, so it is only counted as a cancel.
            if (retained2.nanoTime() != compositor.generation.get()) {
                countCancel(compositor);
            } else {
                // Unmarked is queued when the frame had no transitions, and GenerationMismatch
                // when it had more than one, so both report a retain mismatch.
                if (retained2 instanceof Unmarked) {
                    compositor.onRetainMismatch("retainMismatch");
                } else {
                    if (retained2 instanceof GenerationMismatch) {
                        compositor.onRetainMismatch("retainMismatch");
                    } else {
                        RetainedRequest retainedRequest2 = (RetainedRequest) retained2;
                        // drawSucceeded is set by onDrawFrame for this request. A false value
                        // flushes with "retainedDrawFailed".
                        boolean v8 = retainedRequest2.drawSucceeded.get();
                        if (v8 == true) {
                            DeferredResult deferredResult;
                            synchronized (compositor.stateMonitor) {
                                if (retainedRequest2.lifecycleGeneration != compositor.generation.get()) {
                                    deferredResult = null;
                                } else {
                                    // The commit runs under stateMonitor only while the request's
                                    // generation still matches, and it is stamped with the
                                    // compositor's time source.
                                    deferredResult = compositor.retainState.commit(retainedRequest2.requestId, ((Number) compositor.timeSource.invoke()).longValue());
                                }
                            }
                            if (deferredResult == null) {
                                countCancel(compositor);
                                return;
                            }
                            // Deliveries run outside the monitor, and the generation is compared
                            // again after them, so a change made by another thread meanwhile ends
                            // as a cancel.
                            Iterator iterator = deferredResult.deliveries.iterator();
                            while (iterator.hasNext()) {
                                ((InvokerHolder) iterator.next()).runAction();
                            }
                            if (retainedRequest2.lifecycleGeneration != compositor.generation.get()) {
                                countCancel(compositor);
                                return;
                            }
                            StateTransition target = deferredResult.transition;
                            // A transition without per-stroke sequences means the acknowledgement did not match.
                            if (target.sampleSeqByStroke == null) {
                                compositor.onRetainMismatch("retainMismatch");
                                return;
                            }
                            compositor.metrics.recordSnapshot(target.sampleSeqByStroke);
                            // Each acknowledged stroke id gets its end time stored in
                            // frameEndTimes and a retainPresented event. The revision reported is
                            // the live handle's endUs when the handle belongs to that stroke,
                            // otherwise the revision of the newest retained frame for the stroke,
                            // otherwise 0.
                            for (Object item : target.sampleSeqByStroke.entrySet()) {
                                Map.Entry entry = (Map.Entry) item;
                                long longValue = ((Number) entry.getKey()).longValue();
                                long endUs = ((Number) entry.getValue()).longValue();
                                compositor.frameEndTimes.put(longValue, endUs);
                                long time;
                                PaintSchedule drainingHandle = (PaintSchedule) compositor.liveHandle.get();
                                if (drainingHandle != null && drainingHandle.startUs == longValue) {
                                    time = drainingHandle.endUs;
                                } else {
                                    // newest retained frame with this id
                                    List frames = compositor.retainState.snapshot();
                                    // Walks backwards from the end, so the last matching entry
                                    // wins; for example, frames for strokes [4, 9, 4] with id 4
                                    // pick the third.
                                    ListIterator frameIterator = frames.listIterator(frames.size());
                                    FrameParam paintSchedule = null;
                                    while (frameIterator.hasPrevious()) {
                                        FrameParam candidate = (FrameParam) frameIterator.previous();
                                        if (candidate.frame.strokeId == longValue) {
                                            paintSchedule = candidate;
                                            break;
                                        }
                                    }
                                    NativeMeshFrame frame;
                                    if (paintSchedule != null && (frame = paintSchedule.frame) != null) {
                                        time = frame.revision;
                                    } else {
                                        time = 0L;
                                    }
                                }
                                compositor.recordFrameEvent(longValue, endUs, time, "retainPresented");
                            }
                            // Only frames marked final are passed to onRelease, each with its
                            // stroke id and revision.
                            ArrayList<FrameParam> reportable = new ArrayList<>();
                            for (Object item : target.retained) {
                                FrameParam param = (FrameParam) item;
                                if (param.frame.isFinal) {
                                    reportable.add(param);
                                }
                            }
                            for (FrameParam param : reportable) {
                                compositor.onRelease.invoke(param.frame.strokeId, param.frame.revision);
                            }
                            int draining;
                            // A DRAINING managed clear changes two things below: an unacknowledged
                            // live handle is not flagged, and the retained release happens inline
                            // instead of through the dispatcher.
                            synchronized (compositor.stateMonitor) {
                                ManagedClear activeFrame = compositor.activeFrame;
                                if ((activeFrame != null ? activeFrame.phase : null) == ManagedClearPhase.DRAINING) {
                                    draining = 1;
                                } else {
                                    draining = 0;
                                }
                            }
                            // If the live handle's stroke was acknowledged, the handle is taken
                            // out under handleMonitor and invalidated after the lock is released.
                            // If it was not, and no clear is draining, the mismatch flag is raised
                            // and the handle is kept.
                            synchronized (compositor.handleMonitor) {
                                PaintSchedule current = (PaintSchedule) compositor.liveHandle.get();
                                if (current != null && !target.sampleSeqByStroke.containsKey(current.startUs)) {
                                    if (draining == 0) {
                                        mismatch = 1;
                                    }
                                } else if (current != null) {
                                    compositor.liveHandle.set(null);
                                    toDetach = current;
                                }
                            }
                            if (mismatch != 0) {
                                compositor.metrics.onFailure();
                                compositor.mismatchFlag.set(true);
                            } else if (toDetach != null) {
                                compositor.invalidateHandle(toDetach);
                            }
                            // releaseIfRetained is given the transition's requestId, which must be
                            // non-null; a null id stops the method before any submission or drain.
                            if (target.requiresCommit == true) {
                                if (draining == 0) {
                                    RendererHandle renderer = compositor.renderer;
                                    Number v46 = target.requestId;
                                    if (v46 == null) {
                                        s_2.n("Required value was null.");
                                        return;
                                    }
                                    long releaseTicket = v46.longValue();
                                    long lifecycleGeneration = retainedRequest2.lifecycleGeneration;
                                    compositor.dispatcher.invoke((Function0) () -> {
                                        // The release happens only if the generation is unchanged
                                        // when the main thread gets to it.
                                        if (compositor.generation.get() == lifecycleGeneration) {
                                            compositor.retainState.releaseIfRetained(releaseTicket);
                                        }
                                        return Unit.INSTANCE;
                                    });
                                } else {
                                    RetainedStrokeStore retainedFrames = compositor.retainState;
                                    Number v46 = target.requestId;
                                    if (v46 == null) {
                                        s_2.n("Required value was null.");
                                        return;
                                    }
                                    retainedFrames.releaseIfRetained(v46.longValue());
                                }
                            }
                            // A follow-up submission is sent under the request's generation and
                            // ends the method; only when there is none does the compositor drain
                            // its pending work.
                            Submission submission = target.next;
                            if (submission != null) {
                                compositor.submitRetained(submission, retainedRequest2.lifecycleGeneration);
                            }
                            if (target.next != null) {
                                return;
                            }
                            compositor.drainPending();
                            return;
                        } else {
                            compositor.onRetainMismatch("retainedDrawFailed");
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws the released preview sources into the bound framebuffer and queues the task that the
     * next onDrawComplete will consume.
     */
    @Override // androidx.graphics.opengl.GLFrameBufferRenderer.Callback
    public void onDrawFrame(EGLManager context, int w, int h, BufferInfo timelineInfo, float[] matrix) {
        // The viewport comes from the buffer's own size, not from w and h, and the colour buffer
        // is cleared to transparent black before anything is drawn.
        GLES20.glViewport(0, 0, timelineInfo.getWidth(), timelineInfo.getHeight());
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        GLES20.glClear(16384);
        AtomicHolder holder = (AtomicHolder) payload;
        // Released sources are polled once per frame; an empty poll means the frame is drawn with
        // no sources.
        Collection retained = (Collection) ((glrender.FrontBufferedRenderer) extra).releasedBuffers.poll();
        if (retained == null) {
            retained = Collections.emptyList();
        }
        int[] binding = new int[1];
        // currently bound framebuffer
        GLES20.glGetIntegerv(36006, binding, 0);
        FrontBufferedCompositor compositor = (FrontBufferedCompositor) holder.value;
        int width = timelineInfo.getWidth();
        int height = timelineInfo.getHeight();
        int boundFrameBuffer = binding[0];
        // Unit marks a frame that was drawn.
        Object identity = Unit.INSTANCE;

        AtomicLong generation = compositor.generation;
        ConcurrentLinkedQueue<TimeSource> tasks = compositor.pendingTasks;
        // Inert transition sources are never drawn; they only decide which task this frame queues.
        List<InertTransitionSource> transitions = new ArrayList<>();
        for (Object item : retained) {
            PreviewSource p = (PreviewSource) item;
            InertTransitionSource temp2;
            if (p instanceof InertTransitionSource) {
                temp2 = (InertTransitionSource) p;
            } else {
                temp2 = null;
            }
            if (temp2 != null) {
                transitions.add(temp2);
            }
        }
        TimeSource expected;
        // With no transitions, nothing is queued while a PendingClear is waiting, so this frame
        // adds no task alongside that clear; otherwise an Unmarked for the current generation is
        // queued.
        if (transitions.isEmpty()) {
            boolean hasPendingClear = false;
            for (Object task : tasks) {
                if (task instanceof PendingClear) {
                    hasPendingClear = true;
                    break;
                }
            }
            if (hasPendingClear) {
                expected = null;
            } else {
                expected = new Unmarked(generation.get());
                tasks.add(expected);
            }
        } else {
            // Distinct target sequences keep their first-seen order, and only a single transition
            // yields a RetainedRequest. For example, two transitions to 7 give one id but two
            // transitions, so GenerationMismatch(7) is queued; transitions to 7 and 9 also queue
            // GenerationMismatch(7).
            ArrayList<Long> toSequences = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(transitions, 10));
            for (InertTransitionSource pendingInert : transitions) {
                toSequences.add(Long.valueOf(pendingInert.toSequence));
            }
            List ids = CollectionsKt.toList(new LinkedHashSet<>(toSequences));
            if (transitions.size() == 1 && ids.size() == 1) {
                InertTransitionSource only = (InertTransitionSource) CollectionsKt.single(transitions);
                expected = new RetainedRequest(only.fromSequence, only.toSequence);
            } else {
                Long first = (Long) CollectionsKt.firstOrNull(ids);
                long previousClearTicket;
                if (first != null) {
                    previousClearTicket = first.longValue();
                } else {
                    previousClearTicket = generation.get();
                }
                expected = new GenerationMismatch(previousClearTicket);
            }
            tasks.add(expected);
        }
        StrokeStats stats = compositor.metrics;
        // frameBase is bumped under the metrics object's own lock, the same lock countCancel
        // takes.
        synchronized (stats) {
            stats.frameBase++;
        }
        compositor.invalidator.invoke(width, height);
        // If projectMatrix returns null, the loop below ends with the frame counted as not drawn.
        float[] projected = StatisticWriter.projectMatrix(width, height, matrix);
        ArrayList<InkMesh> meshes = new ArrayList<>();
        Iterator sources = retained.iterator();
        boolean drawn;
        // The loop collects mesh snapshots. It exits with drawn false when a source has no
        // snapshot or the matrix is null; otherwise it runs the staged draw once the sources run
        // out.
        while (true) {
            if (sources.hasNext()) {
                PreviewSource source = (PreviewSource) sources.next();
                if (source instanceof InertTransitionSource) {
                    continue;
                }
                GlCapturedMeshFrame snapshot = source.snapshot();
                if (snapshot != null) {
                    meshes.add(snapshot.params);
                    continue;
                }
                // a source without a snapshot fails the whole frame
            } else if (projected != null) {
                StrokeRenderer renderer2 = compositor.frameTracker;
                Object result;
                resolve: {
                    // A missing frame tracker gives a null result, which is not the Unit marker,
                    // so the frame counts as not drawn.
                    if (renderer2 == null) {
                        result = null;
                        break resolve;
                    }
                    CanvasClip clip = compositor.damageRect;
                    ink.render.FrontBufferedRenderer resources = renderer2.resources;
                    if (renderer2.released) {
                        result = new StageFailure("released");
                        break resolve;
                    }
                    if (!renderer2.prepared) {
                        result = new StageFailure("notPrepared");
                        break resolve;
                    }
                    // The target must have a positive size, a non-negative framebuffer id and a
                    // 4x4 matrix of finite values.
                    boolean validTarget = width > 0 && height > 0 && boundFrameBuffer >= 0 && projected.length == 16;
                    if (validTarget) {
                        for (float element : projected) {
                            // rejects NaN and infinities
                            if (!(Math.abs(element) <= Float.MAX_VALUE)) {
                                validTarget = false;
                                break;
                            }
                        }
                    }
                    if (!validTarget) {
                        result = new StageFailure("invalidTarget");
                        break resolve;
                    }
                    GlInkScissor canvasScissor;
                    if (clip != null) {
                        // A canvas clip that cannot be mapped fails the frame; without a clip,
                        // there is no canvas limit.
                        canvasScissor = StatisticWriter.scissorForClip(width, height, projected, clip.left, clip.top, clip.right, clip.bottom);
                        if (canvasScissor == null) {
                            result = new StageFailure("invalidCanvasClip");
                            break resolve;
                        }
                    } else {
                        canvasScissor = null;
                    }
                    GlInkScissor fullScissor = new GlInkScissor(0, 0, width, height);
                    // Mesh scissors are merged into one. A mesh without exactly four uv values, or
                    // whose bounds cannot be mapped, widens the merge to the full surface and ends
                    // it.
                    GlInkScissor union = null;
                    for (InkMesh mesh : meshes) {
                        float[] uvs = mesh.uvs;
                        GlFloatRect meshBounds;
                        if (uvs.length != 4) {
                            meshBounds = null;
                        } else {
                            meshBounds = mesh.mapBounds(uvs[0], uvs[1], uvs[2], uvs[3]);
                        }
                        GlInkScissor meshScissor;
                        if (meshBounds != null) {
                            meshScissor = StatisticWriter.boundsToScissor(width, height, projected, meshBounds);
                        } else {
                            meshScissor = null;
                        }
                        if (meshScissor == null) {
                            union = fullScissor;
                            break;
                        }
                        if (io.sentry.config.a.j(meshScissor) != 0L) {
                            if (union != null) {
                                meshScissor = io.sentry.config.a.u(union, meshScissor);
                            }
                            union = meshScissor;
                        }
                    }
                    GlInkScissor drawScissor;
                    GlInkScissor bounded;
                    // When the merge, its bounding against the surface, or the canvas clip leaves
                    // no scissor (for example, with no meshes at all), nothing is drawn, yet the
                    // result is still the Unit marker, so such a frame counts as drawn.
                    if (union != null
                            && (bounded = io.sentry.config.a.o(io.sentry.config.a.n(union), fullScissor)) != null) {
                        drawScissor = canvasScissor != null ? io.sentry.config.a.o(bounded, canvasScissor) : bounded;
                    } else {
                        drawScissor = null;
                    }
                    if (drawScissor != null) {
                        ResizeResult resize = resources.resizeTarget(width, height);
                        // Only a ResizeFatalFailure from resizing aborts the frame. Any other
                        // non-OK result still goes on to draw.
                        if (!resize.equals(EmptyTarget.INSTANCE) && resize instanceof ResizeFatalFailure) {
                            result = new StageFailure(((ResizeFatalFailure) resize).stage);
                            break resolve;
                        }
                        // drawLayers renders the meshes, and copyFrontBuffer is then given the
                        // framebuffer bound at the start and the draw scissor. The submit times of
                        // both steps are summed; for example, 120 and 30 give Rendered(150).
                        RenderResult outcome = resources.drawLayers(width, height, projected, meshes, canvasScissor, drawScissor);
                        if (outcome instanceof Rendered) {
                            CopyResult copy = resources.copyFrontBuffer(width, height, boundFrameBuffer, drawScissor);
                            if (copy instanceof Copied) {
                                Rendered rendered = (Rendered) outcome;
                                long submitUs = rendered.submitUs + ((Copied) copy).submitUs;
                                boolean resized = rendered.resized;
                                outcome = new Rendered(submitUs, resized);
                            } else {
                                if (!(copy instanceof FatalFailure)) {
                                    s_2.k();
                                    return;
                                }
                                outcome = new RenderFatalFailure(((FatalFailure) copy).stage);
                            }
                        }
                        // Retryable and fatal render failures both become a StageFailure carrying
                        // their stage, so the frame counts as not drawn.
                        if (!(outcome instanceof Rendered)) {
                            if (outcome instanceof RenderRetryableFailure) {
                                result = new StageFailure(((RenderRetryableFailure) outcome).stage);
                                break resolve;
                            }
                            if (outcome instanceof RenderFatalFailure) {
                                result = new StageFailure(((RenderFatalFailure) outcome).stage);
                                break resolve;
                            }
                            s_2.k();
                            return;
                        }
                    }
                    result = identity;
                }
                if (Intrinsics.areEqual(result, identity)) {
                    drawn = true;
                    break;
                }
            }
            drawn = false;
            break;
        }
        // A frame that was not drawn calls the invalidator a second time with the same size.
        if (!drawn) {
            compositor.invalidator.invoke(width, height);
        }
        RetainedRequest temp;
        // Only a RetainedRequest task carries a draw result back. Unmarked and GenerationMismatch
        // tasks, and frames that queued nothing, record nothing.
        if (expected instanceof RetainedRequest) {
            temp = (RetainedRequest) expected;
        } else {
            temp = null;
        }
        // The draw result is stored for onDrawComplete to read when it takes this request.
        if (temp != null) {
            AtomicBoolean drawSucceeded = temp.drawSucceeded;
            if (drawSucceeded != null) {
                drawSucceeded.set(drawn);
            }
        }
    }

    /**
     * Runs when a front-buffer frame buffer is released and does nothing once the renderer itself
     * is released. It marks a clear as needed, then either schedules more render-thread work while
     * the updated pending count is nonzero, or asks the front-buffer renderer for a frame if draws
     * are still pending.
     */
    public void release(FrameBuffer timing) {
        glrender.FrontBufferedRenderer others = (glrender.FrontBufferedRenderer) this.extra;
        GLRenderer renderProcess = others.renderScheduler;
        if (!others.released) {
            others.needsClear.set(true);
            // updateAndGet applies DecrementOperator and returns the result as one atomic step, so
            // two concurrent releases never see the same updated count.
            if (others.pendingCount.updateAndGet(new DecrementOperator(1)) != 0) {
                renderProcess.execute(new GlRenderTask(others, 2));
            } else if (others.pendingDrawCount.get() > 0) {
                GLFrameBufferRenderer scheduler = others.frontBufferRenderRequest;
                if (scheduler != null) {
                    scheduler.render();
                }
            }

            // The front-buffer visible flag (b) is reset by onDrawComplete, so the clear is posted
            // only while the front-buffered layer is not shown.
            if (!others.renderOptions.b) {
                renderProcess.execute(others.clearRunnable);
            }
        }
    }

    /**
     * Counts a presentation whose queued task was cancelled or stale.
     */
    private static void countCancel(FrontBufferedCompositor compositor) {
        synchronized (compositor.metrics) {
            compositor.metrics.cancels++;
        }
    }

    /**
     * Reads extra as a JSON string. Null or empty gives null, and a parse failure is reported to
     * ErrorReporter and also gives null, so callers see one null case for both.
     */
    public JSONObject parseJson() {
        String json = (String) this.extra;
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            ErrorReporter.report(e);
            return null;
        }
    }

    /**
     * Writes the name, a zero byte, the value (null written as empty), a zero byte, start and end
     * as big-endian longs, then the data bytes. For example, name "ab", a null value and 5 data
     * bytes give 2+1+0+1+8+8+5 = 25 bytes. Needs the kind-0 constructor.
     */
    public byte[] serialize(HandoffEnvelope envelope) {
        DataOutputStream dos = (DataOutputStream) this.extra;
        ByteArrayOutputStream byteOs = (ByteArrayOutputStream) this.payload;
        // Resetting first makes each call return only this envelope's bytes, even though the
        // buffer is reused across calls.
        byteOs.reset();
        try {
            // writeBytes keeps only the low eight bits of each char, so each character becomes
            // exactly one byte.
            dos.writeBytes(envelope.name);
            dos.writeByte(0);
            String value = envelope.value;
            if (value == null) {
                value = "";
            }
            dos.writeBytes(value);
            dos.writeByte(0);
            dos.writeLong(envelope.start);
            dos.writeLong(envelope.end);
            dos.write(envelope.data);
            dos.flush();
            return byteOs.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Finishes a canvas publication once its transaction commits; payload is the canvas, and extra
     * is the publication this listener was registered for.
     */
    @Override // androidx.graphics.surface.SurfaceControlCompat.TransactionCommittedListener
    public void onTransactionCommitted() {
        ManagedCanvas canvas = (ManagedCanvas) this.payload;
        long ticket2 = ((Publication) this.extra).ticket;

        Publication snapshot;
        ReadyFrame previous;
        synchronized (canvas.lock) {
            snapshot = canvas.pendingAttachment;
            if (snapshot == null) {
                return;
            }
            // A commit for a different ticket, or for a publication not yet attached, leaves the
            // canvas untouched, so a late commit cannot replace a newer pending frame.
            if (snapshot.ticket != ticket2 || !snapshot.attached) {
                return;
            }
            // Clearing the pending attachment and swapping the active frame under one lock means
            // each publication is promoted at most once.
            canvas.pendingAttachment = null;
            previous = canvas.activeFrame;
            canvas.activeFrame = snapshot.ready;
        }

        // The outgoing frame's lease is released outside the lock, after the new frame has already
        // become active.
        if (previous != null) {
            LeaseHolder lease = previous.lease;
            if (lease != null) {
                lease.release();
            }
        }

        CanvasHandoffFrame canvasHandoffFrame = snapshot.ready.frame;

        Registration reg;
        synchronized (canvas.lock) {
            reg = canvas.frame;
        }

        // The registration read under the lock may be absent, in which case the commit is not
        // reported to the bridge.
        if (reg != null) {
            CanvasFrameHandoffBridge.INSTANCE.reportFrameCommitted(reg, canvasHandoffFrame.producerId, canvasHandoffFrame.sequence);
        }

        // Present and frame-ready listeners are notified on the calling thread, the dispose
        // callback and underlay task are posted to the main handler, and draining is scheduled
        // last.
        canvas.notifyPresent();
        canvas.notifyFrameReady(snapshot.ready.frame);
        canvas.mainHandler.post(new Function0Runnable(canvas.onDispose, 5));
        canvas.mainHandler.post(new CanvasUnderlayTask(canvas, 0));
        canvas.scheduleDrain();
    }

    /**
     * Only kind 3 has its own format, reading payload and extra as strings; every other kind falls
     * back to Object.toString.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 3: {
                return "<Letter envelop=" + ((String) this.payload) + " body=" + ((String) this.extra) + ">";
            }

        }

        return super.toString();
    }
}
