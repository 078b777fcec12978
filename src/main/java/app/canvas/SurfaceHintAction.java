/*
 * Receives an int hint code and applies it to its owning controller only while the request that
 * created this callback is still active. The checks run in order: request epoch and listener
 * sequence, lost consent, consent, then the main thread with the feature and eligibility checks, a
 * pending request, and a fresh snapshot that must match it. The first failing check decides what
 * lastResult records; stale callbacks and an empty pending request record nothing.
 */
package app.canvas;

import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

/**
 * Applies a display-mode hint if the request it belongs to is still current.
 */
public final class SurfaceHintAction extends Lambda implements Function1 {
  public final CanvasHintController owner;
  public final long requestEpoch;
  public final long requestGeneration;

  public SurfaceHintAction(CanvasHintController owner, long requestEpoch, long requestGeneration) {
    super(1);
    this.owner = owner;
    this.requestEpoch = requestEpoch;
    this.requestGeneration = requestGeneration;
  }

  @Override
  public final Object invoke(Object arg) {
    int v = ((Number)arg).intValue();
    boolean isMainThread;
    SurfaceStateProbe consentCheck = this.owner.consentCheck;
    long activeRequestId = this.owner.activeRequestId;
    // A callback from an older request or listener returns Unit without touching the owner, as
    // does one whose request has already lost consent.
    if (this.requestEpoch == activeRequestId) {
      long activeListenerSequence = this.owner.activeListenerSequence;
      if (this.requestGeneration == activeListenerSequence) {
        long consentLostId = this.owner.consentLostId;
        if (consentLostId == 0L || consentLostId != activeRequestId) {
          if (!(Boolean)consentCheck.invoke()) {
            this.owner.rejectConsent();
          } else {
            isMainThread = Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper());
            if (isMainThread && (Boolean)this.owner.featureCheck.invoke() && (Boolean)this.owner.eligibilityCheck.invoke()) {
              CanvasSurfaceFacts request = this.owner.pendingRequest;
              if (request != null) {
                CanvasSurfaceFacts current = (CanvasSurfaceFacts)this.owner.requestProvider.invoke();
                // Consent is checked again after requestProvider runs, so consent lost in the
                // meantime still rejects the hint instead of applying it.
                if (!(Boolean)consentCheck.invoke()) {
                  this.owner.rejectConsent();
                } else if (current != null && current.equals(request) && current.rootAttachmentGeneration == this.owner.activeRequestId) {
                  BufferTransform mode = ModeFinder.findByCode(v);
                  // An unknown code clears pendingState and records INVALID_HINT. A known code
                  // stores the new observation, clears lastResult, and only then notifies the
                  // listener.
                  if (mode == null) {
                    this.owner.pendingState = null;
                    this.owner.lastResult = new Failure(SurfaceFailureReason.INVALID_HINT);
                  } else {
                    CanvasHintObservation state = this.owner.createState(current, mode);
                    this.owner.pendingState = state;
                    this.owner.lastResult = null;
                    Function1 stateListener = this.owner.stateListener;
                    stateListener.invoke(state);
                  }
                } else {
                  this.owner.lastResult = new Failure(SurfaceFailureReason.STALE_CONFIGURATION);
                }
              }
            } else {
              this.owner.lastResult = new Failure(SurfaceFailureReason.ROOT_SURFACE_UNAVAILABLE);
            }
          }
        }
      }
    }
    return Unit.INSTANCE;
  }
}
