package app.canvas;

import android.os.Build;

import bridge.PayloadHandler;

import core.Done;
import core.ErrorResult;
import core.ResultUtils;
import core.ValuePair;

import frames.FrameScheduler;

import functions.TriFunction;

import glrender.FrameRenderer;

import ink.render.ClearClosed;
import ink.render.ClearDeferred;
import ink.render.ClearRequest;
import ink.render.ClearStarted;
import ink.render.ClearState;
import ink.render.ClearTask;
import ink.render.ClearTimeout;
import ink.render.ClearUnavailable;
import ink.render.DeferredTask;
import ink.render.InkRenderer;
import ink.render.PendingClear;
import ink.render.RenderHost;
import ink.render.RenderTeardown;
import ink.render.RendererTask;
import ink.render.RetainedStrokeStore;
import ink.render.StrokeStats;
import ink.render.SurfaceRelease;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.functions.Function1;

import queue.RunnableQueue;

import runtime.BoundFunction;

/**
 * Dispatches by kind. Kind 0 starts a canvas clear on the receiving InkRenderer. Any other kind
 * forwards an id, a length and a byte payload to a PayloadHandler.
 */
public final class TaskDispatcher extends BoundFunction implements TriFunction {
   public final int kind;

   public TaskDispatcher(int arity, Object receiver, Class owner, String name, String signature, int flags, int extra, int kind) {
      super(arity, receiver, owner, name, signature, flags, extra);
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object first, Object second, Object third) {
      switch (this.kind) {
         case 0: {
            // The arguments are the request id, the cleared callback and the failed callback.
            long requestId = ((Number)first).longValue();
            Function1 onCleared = (Function1)second;
            Function1 onFailed = (Function1)third;
            InkRenderer renderer = (InkRenderer)this.receiver;
            Object result;
            // Refusals are checked in this order: a closed renderer, then a non-positive id or an
            // API level below 31, then a missing or unready host.
            if (renderer.closed) {
               result = ClearClosed.INSTANCE;
            } else if (requestId > 0L && Build.VERSION.SDK_INT >= 31) {
               RenderHost host = renderer.host;
               if (host == null) {
                  result = ClearUnavailable.INSTANCE;
               } else if (!host.isReady()) {
                  result = ClearUnavailable.INSTANCE;
               } else {
                  // Generation and clock are sampled before taking the renderer lock.
                  ClearRequest request = new ClearRequest(renderer.generation.get(), ((Number)renderer.clock.invoke()).longValue(), null, requestId, 16);
                  Object lock = renderer.lock;
                  RenderTeardown teardown;
                  queued: {
                     // This path sets pendingClear only when none is pending, and it does so under
                     // renderer.lock.
                     synchronized (lock) {
                        PendingClear pending = renderer.pendingClear;
                        Object outcome;
                        if (pending != null) {
                           // another clear is pending; only a draining one reports the latest version
                           Long version = null;
                           if (pending.state == ClearState.DRAINING) {
                              version = renderer.strokeStore.latestVersion();
                           }
                           // A draining clear with a known version counts as a rejection.
                           // Otherwise the caller gets ClearUnavailable and nothing is counted.
                           if (version != null) {
                              StrokeStats stats = renderer.stats;
                              synchronized (stats) {
                                 stats.rejectedClears += 1L;
                              }
                              outcome = new ClearDeferred(version);
                           } else {
                              outcome = ClearUnavailable.INSTANCE;
                           }
                        } else {
                           RetainedStrokeStore store = renderer.strokeStore;
                           boolean hasCommitted;
                           synchronized (store) {
                              hasCommitted = store.committed != null;
                           }
                           if (!hasCommitted) {
                              RetainedStrokeStore current = renderer.strokeStore;
                              boolean hasInProgress;
                              synchronized (current) {
                                 hasInProgress = current.inProgress != null;
                              }
                              // A clear is queued only when nothing is committed or in progress,
                              // no gesture is active and no frames are in flight. Any other state
                              // falls through to the rejection below.
                              if (!hasInProgress && renderer.activeGesture == null && renderer.inFlightFrames <= 0) {
                                 // pendingClear is set before posting. If execute throws, it is
                                 // reset to null and the call reports unavailable.
                                 renderer.pendingClear = new PendingClear(requestId, onCleared, onFailed);
                                 Object posted;
                                 try {
                                    host.execute(new ClearTask(renderer, request, requestId, 1));
                                    posted = Done.INSTANCE;
                                 } catch (Throwable e) {
                                    posted = new ErrorResult(e);
                                 }
                                 if (posted instanceof ErrorResult) {
                                    renderer.pendingClear = null;
                                    return ClearUnavailable.INSTANCE;
                                 }
                                 // Teardown is collected under the lock but applied after leaving
                                 // it.
                                 teardown = renderer.collectTeardown();
                                 PendingClear queuedClear = renderer.pendingClear;
                                 // Marks QUEUED only if pendingClear still holds this request id.
                                 if (queuedClear != null && queuedClear.requestId == requestId) {
                                    queuedClear.state = ClearState.QUEUED;
                                 }
                                 // Only a successful queue reaches this break out of the
                                 // synchronized block; every other branch returns inside it.
                                 break queued;
                              }
                           }
                           // strokes are still present: count the rejection and report the latest version
                           StrokeStats stats = renderer.stats;
                           synchronized (stats) {
                              stats.rejectedClears += 1L;
                           }
                           Long version = renderer.strokeStore.latestVersion();
                           if (version != null) {
                              outcome = new ClearDeferred(version.longValue());
                           } else {
                              outcome = ClearUnavailable.INSTANCE;
                           }
                        }
                        return outcome;
                     }
                  }
                  // Outside the lock, the surface release is applied first, then the deferred
                  // callbacks run, then local dirty state is dropped and the last frame restored.
                  SurfaceRelease release = teardown.surface;
                  if (release != null) {
                     renderer.applyTeardown(release);
                  }
                  for (DeferredTask task : (ArrayList<DeferredTask>)teardown.callbacks) {
                     task.run();
                  }
                  renderer.dirtyRegions.clear();
                  renderer.pendingSegments.clear();
                  renderer.resetState();
                  ValuePair frame = teardown.frame;
                  if (frame != null) {
                     renderer.lastFrame.set(frame);
                  }
                  Object cleared;
                  try {
                     FrameRenderer frameRenderer = host.renderer;
                     RunnableQueue pendingQueue = frameRenderer.pendingQueue;
                     // The pending queue is emptied under its own lock. Then params are cleared,
                     // the clear flag is raised and any scheduled frame is cancelled, all before
                     // the renderer task is posted.
                     ReentrantLock queueLock = (ReentrantLock)pendingQueue.lock;
                     queueLock.lock();
                     try {
                        pendingQueue.count = 0;
                        ((ArrayList)pendingQueue.items).clear();
                     } finally {
                        queueLock.unlock();
                     }
                     frameRenderer.pendingParams.clear();
                     frameRenderer.clearRequested.set(true);
                     FrameScheduler scheduler = frameRenderer.scheduler;
                     if (scheduler != null) {
                        scheduler.cancel();
                     }
                     host.execute(new RendererTask(renderer, 2));
                     cleared = Done.INSTANCE;
                  } catch (Throwable e) {
                     cleared = new ErrorResult(e);
                  }
                  // A throw anywhere in the frame-renderer steps abandons the clear and reports
                  // unavailable.
                  if (ResultUtils.errorOf(cleared) == null) {
                     // give the clear two seconds before it times out
                     renderer.postDelayed.invoke(2000000000L, new ClearTimeout(renderer, requestId, 0));
                     result = ClearStarted.INSTANCE;
                  } else {
                     renderer.abandonClear(requestId);
                     result = ClearUnavailable.INSTANCE;
                  }
               }
            } else {
               result = ClearUnavailable.INSTANCE;
            }
            return result;
         }
         // Kind 1 and the default run the same body; the length travels separately from the array.
         case 1: {
            long id = ((Number)first).longValue();
            int length = ((Number)second).intValue();
            byte[] bytes = (byte[])third;
            return ((PayloadHandler)this.receiver).handle(id, bytes, length);
         }
         default: {
            long id = ((Number)first).longValue();
            int length = ((Number)second).intValue();
            byte[] bytes = (byte[])third;
            return ((PayloadHandler)this.receiver).handle(id, bytes, length);
         }
      }
   }
}
