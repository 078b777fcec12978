/*
 * Tracks at most one rotation redraw session at a time and reports its lifecycle to an event sink.
 * acquireRequest opens or reuses a session. completeRedraw matches a drawn frame against the
 * pending redraw, or records it as a move acknowledgement. cancelRequest tears the session down.
 * All three methods run under this object's monitor, and they run drawingFinished callbacks and
 * sink events while still holding it.
 */
package app.canvas;

import app.asr.AsrEventHandler;

public final class RedrawState {
   public final AsrEventHandler eventSink;
   /**
    * Next session id. It starts at 1 and is post-incremented, so the first session gets id 1 and
    * the next gets id 2.
    */
   public long requestCounter;
   public long epochCounter;
   public PendingRedraw pendingRedraw;
   /**
    * Volatile so other threads can read it without the monitor; this class writes it only while
    * holding the monitor.
    */
   public volatile CanvasRotationSession currentRequest;
   public Integer surfaceId;
   public Boolean visible;
   public CanvasRotationRedrawAck pendingMove;
   public CanvasRotationRedrawAck committedMove;

   public RedrawState(AsrEventHandler eventSink) {
      this.eventSink = eventSink;
      this.requestCounter = 1L;
      this.epochCounter = 1L;
   }

   public final synchronized void cancelRequest(String reason) {
      PendingRedraw pending = this.pendingRedraw;
      CanvasRotationSession request = this.currentRequest;
      if (pending != null) {
         this.pendingRedraw = null;
         // The field is cleared before the callback runs, so the callback, and anything it
         // triggers, sees no pending redraw.
         pending.drawingFinished.run();
      }

      this.currentRequest = null;
      this.pendingMove = null;
      // committedMove is kept; only the in-flight request and its unconfirmed move are dropped.
      if (request != null) {
         this.eventSink.invoke(new CancelledSession(request, reason));
      }

   }

   public final boolean completeRedraw(long sessionId, long surfaceEpoch, long geometryEpoch, long frameNanos) {
      synchronized (this) {
         // A negative frame time returns false and changes no state.
         if (frameNanos >= 0L) {
            PendingRedraw pending = this.pendingRedraw;
            if (pending != null && pending.sessionId == sessionId && pending.surfaceEpoch == surfaceEpoch) {
               Long pendingGeometry = pending.geometryEpoch;
               // A pending redraw with no geometry epoch never completes here.
               if (pendingGeometry != null && pendingGeometry.longValue() == geometryEpoch) {
                  this.pendingRedraw = null;
                  this.pendingMove = null;
                  pending.drawingFinished.run();
                  CanvasRotationSession request = this.currentRequest;
                  // The request is cleared only if it belongs to the completed session, so a newer
                  // request survives.
                  if (request != null && request.sessionId == sessionId) {
                     this.currentRequest = null;
                  }

                  return true;
               }
            }

            CanvasRotationSession request = this.currentRequest;
            if (request != null && request.sessionId == sessionId && request.surfaceEpoch == surfaceEpoch) {
               Long requestGeometry = request.geometryEpoch;
               if (requestGeometry != null && requestGeometry.longValue() == geometryEpoch) {
                  // The frame matches the live request but no pending redraw does, so it is stored
                  // as an unconfirmed move and the call still returns false.
                  this.pendingMove = new CanvasRotationRedrawAck(sessionId, surfaceEpoch, geometryEpoch, frameNanos);
               }
            }

            return false;
         }
      }

      return false;
   }

   public final synchronized CanvasRotationSession acquireRequest(int width, int height, long surfaceEpoch, boolean landscape) {
      if (width <= 0 || height <= 0) {
         throw new IllegalArgumentException("Failed requirement.");
      } else if (surfaceEpoch <= 0L) {
         throw new IllegalArgumentException("Failed requirement.");
      } else {
         CanvasRotationSession current = this.currentRequest;
         // A request with the same orientation, size and surface epoch is returned as is, so
         // repeated calls emit no events and use up no ids.
         if (current != null && current.targetLandscape == landscape && current.targetWindowWidth == width && current.targetWindowHeight == height && current.surfaceEpoch == surfaceEpoch) {
            return current;
         }
      }

      // cancelRequest re-enters this monitor. It releases any pending redraw and emits
      // CancelledSession with reason superseded before WillChange is sent for the new session.
      this.cancelRequest("superseded");
      CanvasRotationSession request = new CanvasRotationSession(this.requestCounter++, surfaceEpoch, landscape, width, height, null);
      this.currentRequest = request;
      this.eventSink.invoke(new WillChange(request));
      return request;
   }
}
