/*
 * Cancels in-progress front-buffer rendering for a stroke, but only if the cancel is still
 * current. invoke first checks, under the compositor's stateMonitor, that the captured generation
 * and timestamp still match. It then checks that the captured handle is still the compositor's
 * active renderer. If so, it empties the GL renderer's pending-buffer queue, zeroes its draw count
 * and schedules a commit. After a successful cancel it posts a teardown, counts a pending mark and
 * may republish the pending viewport pair. A thrown failure instead triggers submitClearRequest.
 */
package ink.render;

import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.functions.Function0;

import app.asr.DispatchLambda;
import glrender.FrontBufferedRenderer;
import window.DispatchFunction;

public final class CancelRenderLambda extends t9.h_2 implements Function0 {
    public final FrontBufferedCompositor renderer;
    public final RendererHandle task;
    /**
     * Generation and timestamp are captured at creation; invoke compares them with the
     * compositor's current values to decide whether this cancellation is stale.
     */
    public final long generation;
    public final long timestamp;
    public final FactsSource target;

    public CancelRenderLambda(FrontBufferedCompositor renderer, RendererHandle task,
            long generation, long timestamp, FactsSource currentStrokeSnapshot) {
        super(0);
        this.renderer = renderer;
        this.task = task;
        this.generation = generation;
        this.timestamp = timestamp;
        this.target = currentStrokeSnapshot;
    }

    @Override
    public final Object invoke() {
        int matched;
        FrontBufferedCompositor compositor = this.renderer;
        Object monitor = compositor.stateMonitor;
        long j = this.generation;
        long c = this.timestamp;
        // Both checks run under stateMonitor, so generation and frameState are read as one
        // consistent snapshot; if either has moved on, the whole call does nothing.
        synchronized (monitor) {
            matched = j == compositor.generation.get() && compositor.frameState.isCurrent(c) ? 1 : 0;
        }
        if (matched != 0) {
            RendererHandle b = this.task;
            // The handle must still be the compositor's current renderer and still active; a
            // handle that was replaced or deactivated since capture is ignored.
            if (b != null && b == this.renderer.renderer && b.isActive()) {
                RendererHandle b2 = this.task;
                Object result;
                try {
                    FrontBufferedRenderer glRenderer = b2.renderer;
                    if (!glRenderer.released) {
                        c.a queue = glRenderer.pendingBuffers;
                        ReentrantLock lock = (ReentrantLock) queue.c;
                        // The queue is cleared under its own lock, so its counter and list are
                        // reset together with no concurrent change in between.
                        lock.lock();
                        try {
                            queue.b = 0;
                            ((ArrayList) queue.d).clear();
                        } finally {
                            lock.unlock();
                        }
                        // The draw count is zeroed only after the queue is emptied, so both agree
                        // before commitRunnable is handed to renderScheduler.
                        glRenderer.pendingDrawCount.set(0);
                        glRenderer.renderScheduler.execute(glRenderer.commitRunnable);
                    } else {
                        Log.w("GLFrontBufferedRenderer",
                                "Attempt to cancel rendering to front buffer after GLFrontBufferedRenderer has been released");
                    }
                    result = c9.v_2.a;
                } catch (Throwable th) {
                    result = new c9.f_2(th);
                }
                RendererHandle b3 = this.task;
                FrontBufferedCompositor owner = this.renderer;
                FactsSource e = this.target;
                // Only a non-failure result posts a teardown to the handle, bumps pendingMarks
                // under the metrics lock and considers republishing the viewport.
                if (!(result instanceof c9.f_2)) {
                    b3.post(new RenderTeardown(owner, 0));
                    StrokeStats stats = owner.metrics;
                    synchronized (stats) {
                        stats.pendingMarks++;
                    }
                    DispatchLambda predicate = new DispatchLambda(5, e);
                    kotlin.Pair pair = null;
                    // Under handleMonitor, the pending viewport pair is taken only if the
                    // predicate built from the stroke snapshot accepts it and the comparison with
                    // lastColorSpace returns false; it is then stored as lastColorSpace.
                    synchronized (owner.handleMonitor) {
                        if (Thread.holdsLock(owner.handleMonitor)) {
                            kotlin.Pair candidate = (kotlin.Pair) owner.pendingViewport.get();
                            if (candidate != null && ((Boolean) predicate.invoke(candidate)).booleanValue()
                                    && !t9.g_2.a(owner.lastColorSpace, candidate)) {
                                owner.lastColorSpace = candidate;
                                pair = candidate;
                            }
                        } else {
                            androidx.lifecycle.s_2.l("Check failed.");
                        }
                    }
                    // The chosen pair is posted outside handleMonitor, and only while the
                    // compositor still has a renderer handle; with none, the pair is recorded but
                    // not delivered.
                    if (pair != null) {
                        RendererHandle slot = owner.renderer;
                        if (slot != null) {
                            slot.post(new DispatchFunction(5, owner, pair));
                        }
                    }
                }
                FrontBufferedCompositor owner2 = this.renderer;
                // Any captured failure is counted as a fallback through submitClearRequest.
                if (c9.g_2.a(result) != null) {
                    owner2.submitClearRequest(null);
                }
            }
        }
        // The return value is the same whether or not anything was canceled.
        return c9.v_2.a;
    }
}
