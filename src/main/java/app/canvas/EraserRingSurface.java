/*
 * Transparent SurfaceView kept above the window that draws an overlay frame by frame. drawFrame
 * clears the locked hardware canvas to transparent, runs the given callback on it, and posts the
 * buffer. The surface lifecycle callbacks set surfaceReady and the health record's active flag.
 * The posting methods do nothing once released or while the surface is not ready. Three or more
 * consecutive draw failures make the surface unable to render until a frame succeeds or the
 * surface is created or changed again.
 */
package app.canvas;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.obnevio.gaganote.MainActivity;

import app.asr.LazyValueSupplier;
import app.log.AppLogger;
import ink.render.RestartTask;
import io.flutter.plugin.common.MethodChannel;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

/**
 * Borderless always-on-top eraser footprint drawn over Flutter.
 */
public final class EraserRingSurface extends SurfaceView implements SurfaceHolder.Callback {
  public final Lazy renderThread;
  public Function1 drawCallback;
  /**
   * scheduleRenderTask sets this before posting scheduleTask, so repeated calls queue at most one
   * scheduleTask until the flag returns to false.
   */
  public final AtomicBoolean renderPending;
  /**
   * Health record guarded by its own monitor: active follows the surface lifecycle, and count
   * holds the number of consecutive draw failures.
   */
  public final FlagCounter frameHealth;
  public final FrameCallbackRunner scheduleTask;
  public volatile boolean released;
  public volatile boolean surfaceReady;
  public final RestartTask restartTask;
  public final FrameCallbackRunner drawTask;
  public final Lazy renderHandler;

  /**
   * Drawing runs on a lazily started render thread.
   */
  public EraserRingSurface(MainActivity activity) {
    super(activity);
    this.renderThread = LazyKt.lazy(CanvasProbe.renderThreadFactory);
    this.renderHandler = LazyKt.lazy(new LazyValueSupplier(23, this));
    this.renderPending = new AtomicBoolean(false);
    this.frameHealth = new FlagCounter();
    this.scheduleTask = new FrameCallbackRunner(this, 0);
    this.restartTask = new RestartTask(2, this);
    this.drawTask = new FrameCallbackRunner(this, 1);
    // Places the surface above the window, with a translucent pixel format (-3 is
    // PixelFormat.TRANSLUCENT) and a transparent background. The view is neither clickable nor
    // focusable.
    setZOrderOnTop(true);
    getHolder().setFormat(-3);
    getHolder().addCallback(this);
    setClickable(false);
    setFocusable(false);
    setBackgroundColor(0);
  }

  public static final HandlerThread renderThreadOf(EraserRingSurface surface) {
    return surface.getRenderThread();
  }

  private Handler getRenderHandler() {
    return (Handler)this.renderHandler.getValue();
  }

  private HandlerThread getRenderThread() {
    return (HandlerThread)this.renderThread.getValue();
  }

  public final void requestFrame() {
    if (!this.released) {
      if (!this.surfaceReady)
        return; 
      getRenderHandler().post(this.drawTask);
      return;
    } 
  }

  /** Locks the buffer and runs the client's drawing against it. */
  public final void drawFrame(Function1 callback) {
    if (!this.released) {
      if (!this.surfaceReady)
        return; 
      SurfaceHolder holder = getHolder();
      Throwable cause = null;
      Canvas canvas;
      try {
        canvas = holder.lockHardwareCanvas();
      } catch (Throwable throwable) {
        reportDrawFailure("lockHardwareCanvas", throwable);
        return;
      } 
      // Neither early return unlocks, because no canvas is held at this point.
      if (canvas == null) {
        reportDrawFailure("lockHardwareCanvas returned null", null);
        return;
      } 
      String stage = "draw";
      drawing: {
        try {
          // PorterDuff.Mode.CLEAR wipes the previous frame to fully transparent before the
          // callback draws; a null callback leaves a blank frame.
          canvas.drawColor(0, PorterDuff.Mode.CLEAR);
          if (callback != null)
            callback.invoke(canvas); 
        } catch (Throwable throwable) {
          // Still hand the buffer back; the drawing failure is what gets reported.
          try {
            holder.unlockCanvasAndPost(canvas);
          } catch (Throwable ignored) {
          }
          cause = throwable;
          break drawing;
        } 
        try {
          holder.unlockCanvasAndPost(canvas);
        } catch (Throwable throwable) {
          stage = "unlockCanvasAndPost";
          cause = throwable;
        } 
      }
      // A fully posted frame resets the failure count to 0, which makes getCanRender true again
      // while the surface is active.
      if (cause != null) {
        reportDrawFailure(stage, cause);
      } else {
        FlagCounter flagCounter = this.frameHealth;
        synchronized (flagCounter) {
          flagCounter.count = 0;
        } 
      } 
    } 
  }

  /** Counts a dropped frame; logs every 60th failure and the moment the surface turns unhealthy. */
  public final void reportDrawFailure(String stage, Throwable throwable) {
    FlagCounter flagCounter = this.frameHealth;
    boolean becameUnhealthy = false;
    boolean periodic;
    synchronized (flagCounter) {
      // Both tests use the count from before the increment. Trace: failures 1, 61, 121 and so on
      // log, because the prior count is a multiple of 60. Failure 3 logs with unhealthy=true as
      // the count crosses from 2 to 3. Failures 2 and 4 to 60 stay silent.
      boolean wasUnhealthy = flagCounter.count >= 3;
      periodic = flagCounter.count % 60 == 0;
      flagCounter.count++;
      if (!wasUnhealthy && flagCounter.count >= 3)
        becameUnhealthy = true; 
    } 
    if (!periodic && !becameUnhealthy)
      return; 
    MethodChannel channel = AppLogger.channel;
    AppLogger.error("eraserRingSurface: frame dropped", MapsKt.mapOf(new Pair[] { new Pair("stage", stage), 
          new Pair("unhealthy", Boolean.valueOf(becameUnhealthy)) }), throwable, 8);
  }

  public final void scheduleRecovery() {
    if (!this.released) {
      if (!this.surfaceReady)
        return; 
      FlagCounter flagCounter = this.frameHealth;
      synchronized (flagCounter) {
        boolean bool;
        // A healthy, active surface needs no recovery; only an inactive surface, or one with three
        // or more consecutive failures, gets a draw posted.
        if (flagCounter.active && flagCounter.count < 3) {
          bool = true;
        } else {
          bool = false;
        } 
        if (bool)
          return; 
      } 
      getRenderHandler().post(this.drawTask);
      return;
    } 
  }

  /**
   * Stops rendering and waits briefly for the render thread to finish.
   */
  public final void release() {
    // The flags are cleared first so the posting methods stop queuing work. Checking isInitialized
    // avoids starting the render thread only to quit it.
    this.released = true;
    this.surfaceReady = false;
    getHolder().removeCallback(this);
    if (!this.renderThread.isInitialized())
      return; 
    // Pending frames are dropped and one final variant-2 runner is queued. quitSafely lets the
    // messages already due, including that runner, run before the looper exits, and the join waits
    // at most 50 ms.
    getRenderHandler().removeCallbacksAndMessages((Object)null);
    getRenderHandler().post(new FrameCallbackRunner(this, 2));
    getRenderThread().quitSafely();
    try {
      getRenderThread().join(50L);
    } catch (InterruptedException interruptedException) {
      // Restores the interrupt flag that the interrupted join cleared, so the caller can still see
      // it.
      Thread.currentThread().interrupt();
    } 
  }

  public final void scheduleRenderTask() {
    if (!this.released) {
      if (!this.surfaceReady)
        return; 
      if (this.renderPending.compareAndSet(false, true))
        getRenderHandler().post(this.scheduleTask); 
      return;
    } 
  }

  /** True while the surface is usable and has not dropped too many frames in a row. */
  public final boolean getCanRender() {
    if (!this.released) {
      FlagCounter flagCounter = this.frameHealth;
      synchronized (flagCounter) {
        boolean bool;
        if (flagCounter.active && flagCounter.count < 3) {
          bool = true;
        } else {
          bool = false;
        } 
        if (bool)
          return true; 
      }  
      return false;
    } 
    return false;
  }

  public final void setDrawCallback(Function1 callback) {
    this.drawCallback = callback;
  }

  @Override
  public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    // A size or format change resets health and schedules a render, while surfaceCreated only
    // resets health; surfaceDestroyed clears active but keeps the count.
    this.surfaceReady = true;
    FlagCounter flagCounter = this.frameHealth;
    synchronized (flagCounter) {
      flagCounter.active = true;
      flagCounter.count = 0;
    } 
    scheduleRenderTask();
  }

  @Override
  public final void surfaceCreated(SurfaceHolder holder) {
    this.surfaceReady = true;
    FlagCounter flagCounter = this.frameHealth;
    synchronized (flagCounter) {
      flagCounter.active = true;
      flagCounter.count = 0;
    } 
  }

  @Override
  public final void surfaceDestroyed(SurfaceHolder holder) {
    this.surfaceReady = false;
    FlagCounter flagCounter = this.frameHealth;
    synchronized (flagCounter) {
      flagCounter.active = false;
    } 
  }
}
