/*
 * Runnable whose kind picks the work at run time, with the fields reused between kinds: for kind
 * 0, sessionId holds the reservation ticket and contentReady holds the content-changed flag. Kind
 * 0 claims the canvas's pending reservation only if its ticket still matches, and turns it into
 * one of three outcomes. It then swaps or parks frames, releases leases outside canvas.lock, and
 * notifies listeners. Kind 1 logs the session and hides the activity's overlay view.
 */
package app.canvas;

import android.view.View;

import com.obnevio.gaganote.CanvasFrameHandoffBridge;
import com.obnevio.gaganote.MainActivity;

import app.log.AppLogger;
import ink.render.Function0Runnable;
import io.flutter.plugin.common.MethodChannel;
import app.sync.Throttle;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Two variants: finishes a managed canvas clear transaction, or hides the
 * rotation cover of a released session.
 */
public final class CanvasTransactionTask implements Runnable {
  /**
   * Set to 0 by the canvas constructor and to 1 by the activity constructor; run() sends every
   * value other than 0 to the activity branch.
   */
  public final int kind;
  public final long sessionId;
  public final boolean contentReady;
  public final Object target;

  public CanvasTransactionTask(ManagedCanvas canvas, long ticket, boolean contentChanged) {
    this.kind = 0;
    this.target = canvas;
    this.sessionId = ticket;
    this.contentReady = contentChanged;
  }

  public CanvasTransactionTask(long sessionId, boolean contentReady, MainActivity activity) {
    this.kind = 1;
    this.sessionId = sessionId;
    this.contentReady = contentReady;
    this.target = activity;
  }

  @Override
  public final void run() {
    Object latestOutcome = null;
      switch (this.kind) {
      case 0: {
        ManagedCanvas canvas = (ManagedCanvas) this.target;
        long ticket = this.sessionId;
        boolean contentChanged = this.contentReady;
        // The slot is read and cleared under one lock, so only a task whose ticket matches the
        // current reservation can claim it. A stale or repeated task finds null or another ticket,
        // and its break leaves the whole switch with no outcome.
        synchronized (canvas.pendingSlot) {
          Reservation reservation = canvas.pendingSlot.slot;
          if (reservation == null || reservation.ticket != ticket) {
            break;
          }

          canvas.pendingSlot.slot = null;
          // Attached and changed gives Committed; attached but unchanged gives UncertainFailure;
          // never attached gives DefiniteAbort, whatever contentChanged says.
          if (contentChanged && reservation.attached) {
            latestOutcome = new Committed(reservation.ready, reservation.snapshot);
          } else if (reservation.attached) {
            latestOutcome = new UncertainFailure(reservation.ready, reservation.snapshot);
          } else {
            latestOutcome = new DefiniteAbort(reservation.ready, reservation.snapshot);
          }
        }
        if (latestOutcome instanceof Committed) {
          final ReadyFrame previous;
          synchronized (canvas.lock) {
            canvas.settings.acknowledgeSnapshot((Snapshot) ((Committed) latestOutcome).snapshot);
            // With no pending strokes left, any pending throttled work is dropped.
            if (!canvas.settings.hasPendingStrokes()) {
              Throttle throttle = canvas.throttle;
              synchronized (throttle) {
                throttle.slot = null;
              }
            }
            // The new frame replaces activeFrame under canvas.lock, and the displaced frame's
            // lease is released only after the lock is left.
            previous = canvas.activeFrame;
            canvas.activeFrame = (ReadyFrame) ((Committed) latestOutcome).ready;
          }
          if (previous != null) {
            LeaseHolder lease = previous.lease;
            if (lease != null) {
              lease.release();
            }
          }
          ReadyFrame ready = (ReadyFrame) ((Committed) latestOutcome).ready;
          CanvasHandoffFrame frame = ready.frame;
          // The registration is read under canvas.lock, but the bridge call runs outside it; with
          // no registration the commit is not reported to the bridge.
          Registration registration = null;
          synchronized (canvas.lock) {
            registration = canvas.frame;
          }
          if (registration != null) {
            CanvasFrameHandoffBridge.INSTANCE.reportFrameCommitted(
                registration, frame.producerId, frame.sequence);
          }
          // Both notify calls run on this thread, while the three posted tasks run later on the
          // main handler in the order they are posted.
          canvas.notifyPresent();
          canvas.notifyFrameReady(ready.frame);
          canvas.mainHandler.post(new Function0Runnable(canvas.onDispose, 3));
          canvas.mainHandler.post(new Function0Runnable(canvas.onError, 4));
          canvas.scheduleDrain();
          canvas.mainHandler.post(new CanvasUnderlayTask(canvas, 0));
        } else if (latestOutcome instanceof DefiniteAbort) {
          ReadyFrame ready = (ReadyFrame) ((DefiniteAbort) latestOutcome).ready;
          final ReadyFrame displaced;
          synchronized (canvas.lock) {
            // A frame that never reached attachment is parked as pendingFrame, and any frame it
            // displaces has its lease released.
            displaced = canvas.pendingFrame;
            canvas.pendingFrame = ready;
          }
          if (displaced != null) {
            LeaseHolder lease = displaced.lease;
            if (lease != null) {
              lease.release();
            }
          }
          canvas.reportBufferWarning("managed clear completed before buffer attachment");
        } else if (latestOutcome instanceof UncertainFailure) {
          ((ReadyFrame) ((UncertainFailure) latestOutcome).ready).lease.release();
          canvas.fail("managed clear transaction did not commit");
        }
        break;
      }
      default: {
        Pair[] pairs = new Pair[2];
        Long sessionId = (Long) this.sessionId;
        Boolean contentReady = (Boolean) this.contentReady;
        MainActivity activity = (MainActivity) this.target;
        MethodChannel channel = AppLogger.channel;
        pairs[0] = new Pair("sessionId", sessionId);
        pairs[1] = new Pair("contentReady", contentReady);
        AppLogger.info("canvasRotation: rust cover released", MapsKt.mapOf(pairs), 4);
        int zeroInt = MainActivity.ZERO_INT;
        ActivityViewState value = (ActivityViewState) activity.overlayViewHolder.getValue();
        View view = value.view;
        // Hides the view only if it is visible (0 is View.VISIBLE) and still tagged with this
        // session. It then sets the view to GONE (8) and clears the tag to 0, so a repeat for the
        // same session finds the view already hidden.
        if (view != null && value.timestamp == sessionId && view.getVisibility() == 0) {
          view.setVisibility(8);
          value.timestamp = 0L;
        }
      }
    }
  }
}
