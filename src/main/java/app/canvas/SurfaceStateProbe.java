/*
 * Zero-argument probe over a CanvasUnderlay, with the behavior selected by kind. It reads the
 * owner's fields again on every call, so one probe can be polled repeatedly and reflect the
 * current state. Kinds 0 to 3 return a boxed Boolean, and any other kind returns the owner's
 * surfaceControl.
 */
package app.canvas;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import app.guard.ActivityGuard;

import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Kinds 0 and 1 both return whether the user has granted privacy consent. Kind 2 reports whether
 * the view is attached and kind 3 whether its surface is valid. Other kinds return surfaceControl.
 */
public final class SurfaceStateProbe extends Lambda implements Function0 {
   public final int kind;
   public final CanvasUnderlay owner;

   public SurfaceStateProbe(CanvasUnderlay owner, int kind) {
      super(0);
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final Object invoke() {
      CanvasUnderlay owner = this.owner;
      switch(this.kind) {
      case 0: {
         CopyOnWriteArraySet listeners = ActivityGuard.listeners;
         return ActivityGuard.hasConsent(owner.activity);
      }
      case 1: {
         CopyOnWriteArraySet listeners = ActivityGuard.listeners;
         return ActivityGuard.hasConsent(owner.activity);
      }
      case 2: {
         View view = owner.surfaceView;
         // Returns false when no SurfaceView has been set, as well as when the view is detached.
         return view != null && view.isAttachedToWindow();
      }
      case 3: {
         SurfaceView view = owner.surfaceView;
         SurfaceHolder holder;
         Surface surface;
         // View, holder and surface are each checked for null before isValid, so a missing piece
         // yields false instead of throwing.
         return view != null && (holder = view.getHolder()) != null && (surface = holder.getSurface()) != null && surface.isValid();
      }
      default:
         // The field is returned as is, with no null or validity check.
         return owner.surfaceControl;
      }
   }
}
