/*
 * Bound three-argument function whose kind picks the behavior. Kind 0 starts a managed clear on a
 * FrontBufferedCompositor receiver. It first admits the clear under the renderer's state monitor,
 * then, outside that lock, tears down in-flight frame state, resets the frame renderer's buffers
 * and arms a timeout. It returns ClearClosed, ClearUnavailable, ClearDeferred or ClearStarted.
 * Every other kind unpacks an id, a length and a byte array and forwards them to a PayloadHandler
 * receiver.
 */
package app.canvas;

import android.os.Build;

import bridge.PayloadHandler;

import core.Done;
import core.ErrorResult;
import core.ResultUtils;
import glrender.FrontBufferedRenderer;

import java.util.concurrent.atomic.AtomicInteger;

import functions.TriFunction;


import ink.render.ClearClosed;
import ink.render.ClearDeferred;
import ink.render.CommitAction;
import ink.render.ClearStarted;
import ink.render.FrontBufferedCompositor;
import ink.render.InvokerHolder;
import ink.render.ManagedClear;
import ink.render.ClearUnavailable;
import ink.render.DeferredTask;
import ink.render.ManagedClearPhase;
import ink.render.PendingClear;
import ink.render.ManagedReset;
import ink.render.RenderTeardown;
import ink.render.PaintSchedule;
import ink.render.RetainedStrokeStore;
import ink.render.StrokeStats;
import ink.render.RendererHandle;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.functions.Function1;

import kotlin.Pair;

import runtime.BoundFunction;

public final class TaskDispatcher extends BoundFunction implements TriFunction {
   public final int kind;

   /**
    * kind is the only state added to BoundFunction. The receiver passed to super must match the
    * cast that kind leads to in invoke.
    */
   public TaskDispatcher(int arity, Object receiver, Class owner, String name, String signature, int flags, int extra, int kind) {
      super(arity, receiver, owner, name, signature, flags, extra);
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object first, Object second, Object third) {
      switch (this.kind) {
         case 0: {
            // The request id may arrive as any Number; the two callbacks are stored in the
            // ManagedClear if the clear is admitted.
            long requestId = ((Number)first).longValue();
            Function1 onCleared = (Function1)second;
            Function1 onFailed = (Function1)third;
            FrontBufferedCompositor renderer = (FrontBufferedCompositor)this.receiver;
            Object result;
            // A released renderer is reported as closed, before any other check.
            if (renderer.isReleased) {
               result = ClearClosed.INSTANCE;
            } else if (requestId > 0L && Build.VERSION.SDK_INT >= 31) {
               RendererHandle host = renderer.renderer;
               if (host == null) {
                  result = ClearUnavailable.INSTANCE;
               } else if (!host.isActive()) {
                  result = ClearUnavailable.INSTANCE;
               } else {
                  // The request records the current generation and the time source's reading
                  // before the lock is taken.
                  PendingClear request = new PendingClear(renderer.generation.get(), ((Number)renderer.timeSource.invoke()).longValue(), null, requestId, 16);
                  Object lock = renderer.stateMonitor;
                  ManagedReset teardown;
                  queued: {
                     // Admission happens under stateMonitor, so two concurrent calls cannot both
                     // install an active frame.
                     synchronized (lock) {
                        ManagedClear pending = renderer.activeFrame;
                        Object outcome;
                        if (pending != null) {
                           // another clear is pending; only a draining one reports the latest version
                           Long version = null;
                           // A pending clear in any other phase, such as PREPARING, gives no
                           // version, so the call reports unavailable.
                           if (pending.phase == ManagedClearPhase.DRAINING) {
                              version = renderer.retainState.deadline();
                           }
                           if (version != null) {
                              StrokeStats stats = renderer.metrics;
                              synchronized (stats) {
                                 // The drained timings report this counter as managedClearDeferredCount.
                                 stats.lastFrameNanos += 1L;
                              }
                              outcome = new ClearDeferred(version);
                           } else {
                              outcome = ClearUnavailable.INSTANCE;
                           }
                        } else {
                           RetainedStrokeStore store = renderer.retainState;
                           boolean hasCommitted;
                           synchronized (store) {
                              // Each store field is read under the store's own lock, which is
                              // nested inside stateMonitor.
                              hasCommitted = store.pending != null;
                           }
                           if (!hasCommitted) {
                              RetainedStrokeStore current = renderer.retainState;
                              boolean hasInProgress;
                              synchronized (current) {
                                 hasInProgress = current.queued != null;
                              }
                              // A clear starts only when the store has nothing committed or
                              // queued, no frame id is pending and the pending count is zero or
                              // less. Any other case falls through to the rejection path below.
                              if (!hasInProgress && renderer.pendingFrameId == null && renderer.pendingCount <= 0) {
                                 // Installed before posting so that it is in place when the posted
                                 // CommitAction runs. If posting throws, it is removed again and
                                 // the return leaves the monitor.
                                 renderer.activeFrame = new ManagedClear(requestId, onCleared, onFailed);
                                 Object posted;
                                 try {
                                    host.post(new CommitAction(renderer, request, requestId, 1));
                                    posted = Done.INSTANCE;
                                 } catch (Throwable e) {
                                    posted = new ErrorResult(e);
                                 }
                                 if (posted instanceof ErrorResult) {
                                    renderer.activeFrame = null;
                                    return ClearUnavailable.INSTANCE;
                                 }
                                 // The teardown snapshot is taken while still locked, so it
                                 // matches the state the clear was admitted against.
                                 teardown = renderer.snapshotForManagedClear();
                                 ManagedClear queuedClear = renderer.activeFrame;
                                 // The phase moves to PREPARING only while the active frame still
                                 // carries this request's ticket.
                                 if (queuedClear != null && queuedClear.ticket == requestId) {
                                    queuedClear.phase = ManagedClearPhase.PREPARING;
                                 }
                                 // Leaves the labeled block with teardown set and releases the
                                 // monitor; everything after this runs unlocked.
                                 break queued;
                              }
                           }
                           // strokes are still present: count the rejection and report the latest version
                           StrokeStats stats = renderer.metrics;
                           synchronized (stats) {
                              stats.lastFrameNanos += 1L;
                           }
                           // A null deadline leaves no version to report, so the caller gets
                           // unavailable instead of deferred.
                           Long version = renderer.retainState.deadline();
                           if (version != null) {
                              outcome = new ClearDeferred(version.longValue());
                           } else {
                              outcome = ClearUnavailable.INSTANCE;
                           }
                        }
                        return outcome;
                     }
                  }
                  // The live paint handle from the snapshot, if any, is invalidated before the
                  // captured deliveries run.
                  PaintSchedule release = (PaintSchedule)teardown.liveHandle;
                  if (release != null) {
                     renderer.invalidateHandle(release);
                  }
                  // Each delivery captured in the snapshot runs now, outside stateMonitor.
                  for (InvokerHolder task : (ArrayList<InvokerHolder>)teardown.deliveries) {
                     task.runAction();
                  }
                  // Frame timing history and the pending handle are dropped, so no earlier frame's
                  // data carries past the clear.
                  renderer.frameStartTimes.clear();
                  renderer.frameEndTimes.clear();
                  renderer.clearPendingHandle();
                  Pair frame = teardown.compositorIdentity;
                  if (frame != null) {
                     // The snapshot's compositor identity pair is stored in lastClearColor; a null
                     // identity keeps the previous value.
                     renderer.lastClearColor.set(frame);
                  }
                  Object cleared;
                  try {
                     // Resets the frame renderer: the pending buffer queue is emptied under its
                     // ReentrantLock, released buffers are dropped, needsClear is raised and the
                     // pending draw count, if present, is set to zero. A RenderTeardown is then
                     // posted to the host.
                     FrontBufferedRenderer frameRenderer = host.renderer;
                     c.a pendingQueue = frameRenderer.pendingBuffers;
                     ReentrantLock queueLock = (ReentrantLock)pendingQueue.c;
                     queueLock.lock();
                     // The unlock is in finally, so a failure while resetting the queue cannot
                     // leave its lock held.
                     try {
                        pendingQueue.b = 0;
                        ((ArrayList)pendingQueue.d).clear();
                     } finally {
                        queueLock.unlock();
                     }
                     frameRenderer.releasedBuffers.clear();
                     frameRenderer.needsClear.set(true);
                     AtomicInteger scheduler = frameRenderer.pendingDrawCount;
                     if (scheduler != null) {
                        scheduler.set(0);
                     }
                     host.post(new RenderTeardown(renderer, 2));
                     cleared = Done.INSTANCE;
                  } catch (Throwable e) {
                     cleared = new ErrorResult(e);
                  }
                  if (ResultUtils.errorOf(cleared) == null) {
                     // give the clear two seconds before it times out
                     renderer.timeoutRunner.invoke(2000000000L, new DeferredTask(renderer, requestId, 0));
                     result = ClearStarted.INSTANCE;
                  } else {
                     // The clear installed above is released through its request id, and the
                     // caller gets unavailable.
                     renderer.releaseActiveFrame(requestId);
                     result = ClearUnavailable.INSTANCE;
                  }
               }
            } else {
               result = ClearUnavailable.INSTANCE;
            }
            return result;
         }
         case 1: {
            // The id and length may arrive as any Number. The handler receives them in the order
            // id, bytes, length, which differs from the argument order.
            long id = ((Number)first).longValue();
            int length = ((Number)second).intValue();
            byte[] bytes = (byte[])third;
            return ((PayloadHandler)this.receiver).handle(id, bytes, length);
         }
         default: {
            // Every kind other than 0 and 1 takes the same forwarding path as kind 1.
            long id = ((Number)first).longValue();
            int length = ((Number)second).intValue();
            byte[] bytes = (byte[])third;
            return ((PayloadHandler)this.receiver).handle(id, bytes, length);
         }
      }
   }
}
