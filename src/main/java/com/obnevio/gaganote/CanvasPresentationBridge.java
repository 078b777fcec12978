/*
 * Connects the presentation host (the main activity) with the native rotation and presentation
 * code. setHost stores the host and installs the native bridge once, and the four rotation methods
 * forward to native only after that install has succeeded. Each of them returns false when native
 * is not ready, returns false or throws. The static callbacks read the volatile host once and post
 * a task onto the activity's UI thread, turning native int flags into booleans where non-zero
 * means true.
 */
package com.obnevio.gaganote;

import app.asr.FreezeFrameTask;
import app.canvas.CanvasTransactionTask;
import app.canvas.CanvasUnderlayUpdater;

import kotlin.Result.Failure;

import ink.render.PresentationHost;

import presentation.RotationDeadlineTask;

/** Bridges native rotation and presentation callbacks to the main activity. */
public final class CanvasPresentationBridge {

  static {
    // Loading happens at class initialisation, so a missing library fails when the class is first
    // used rather than inside setHost.
    System.loadLibrary("davinci");
  }

  public static final CanvasPresentationBridge INSTANCE = new CanvasPresentationBridge();
  public static volatile boolean nativeReady;
  /**
   * Stays null until setHost runs; every callback checks it and does nothing while it is null.
   */
  public static volatile PresentationHost host;

  private final native boolean nInstallPresentationBridge(Class<?> hostClass);

  private final native boolean nRotationWillChange(long revision, long windowAddress, long nextGeneration);

  private final native boolean nRotationRedrawRequested(
          long revision, long windowAddress, long renderGeneration, long deadlineElapsedNanos);

  private final native boolean nRotationConfigurationCommitted(
          long revision,
          long windowAddress,
          long renderGeneration,
          long deadlineElapsedNanos,
          int width,
          int height);

  private final native boolean nRotationCancelled(long revision, long windowAddress);

  public static final void onRotationDeadline(
          long revision, long windowAddress, long deadlineElapsedNanos, int height) {
    // Reading the volatile host into a local means a concurrent setHost cannot change it between
    // the null check and its use.
    PresentationHost current = host;
    if (current != null) {
      MainActivity activity = current.activity;
      activity.runOnUiThread(new RotationDeadlineTask(revision, deadlineElapsedNanos, activity, height));
    }
  }

  public static final void onRotationCoverReleasable(long revision, int nativeReleased) {
    PresentationHost current = host;
    if (current != null) {
      boolean released = nativeReleased != 0;
      MainActivity activity = current.activity;
      activity.runOnUiThread(new CanvasTransactionTask(revision, released, activity));
    }
  }

  public static final void onCanvasGapCover(long window, int fresh, int color) {
    PresentationHost current = host;
    if (current != null) {
      boolean isFresh = fresh != 0;
      MainActivity activity = current.activity;
      // Unlike the rotation callbacks, gap-cover updates are posted only while the activity
      // reports that presentation is ready; otherwise they are dropped.
      if (activity.isPresentationReady()) {
        MainActivity uiActivity = current.activity;
        uiActivity.runOnUiThread(new CanvasUnderlayUpdater(isFresh, uiActivity, window, color));
      }
    }
  }

  public static final void onFreezeFrameReleasable(int nativeReleased) {
    PresentationHost current = host;
    if (current != null) {
      boolean released = nativeReleased != 0;
      MainActivity activity = current.activity;
      // Freeze-frame releases share the same readiness gate and are dropped when presentation is
      // not ready.
      if (activity.isPresentationReady()) {
        activity.runOnUiThread(new FreezeFrameTask(released, activity));
      }
    }
  }

  /**
   * Synchronized so two concurrent calls cannot both install; the host is replaced even when
   * native is already ready.
   */
  public final synchronized void setHost(PresentationHost presentationHost) {
    host = presentationHost;
    if (nativeReady) return;
    Object installed;
    try {
      installed = nInstallPresentationBridge(CanvasPresentationBridge.class);
    } catch (Throwable e) {
      installed = new Failure(e);
    }
    // A throw or a false result leaves nativeReady false, so the next setHost tries the install
    // again.
    nativeReady = (Boolean) (installed instanceof Failure ? Boolean.FALSE : installed);
  }

  public final boolean rotationWillChange(
          long revision, long windowAddress, long nextGeneration) {
    // Before a successful install this returns false without touching native.
    if (nativeReady) {
      Object result;
      try {
        result = nRotationWillChange(revision, windowAddress, nextGeneration);
      } catch (Throwable e) {
        result = new Failure(e);
      }
      // Both a thrown error and a false answer from native come out as false.
      if ((Boolean) (result instanceof Failure ? Boolean.FALSE : result)) return true;
    }
    return false;
  }

  public final boolean rotationRedrawRequested(
          long revision,
          long windowAddress,
          long renderGeneration,
          long deadlineElapsedNanos) {
    if (nativeReady) {
      Object result;
      try {
        result = nRotationRedrawRequested(
                revision,
                windowAddress,
                renderGeneration,
                deadlineElapsedNanos);
      } catch (Throwable e) {
        result = new Failure(e);
      }
      if ((Boolean) (result instanceof Failure ? Boolean.FALSE : result)) return true;
    }
    return false;
  }

  /**
   * layoutHeight and viewGeneration are passed to native in that order as its width and height
   * arguments.
   */
  public final boolean rotationConfigurationCommitted(
          long revision,
          long windowAddress,
          long renderGeneration,
          long deadlineElapsedNanos,
          int layoutHeight,
          int viewGeneration) {
    if (nativeReady) {
      Object result;
      try {
        result = nRotationConfigurationCommitted(
                revision,
                windowAddress,
                renderGeneration,
                deadlineElapsedNanos,
                layoutHeight,
                viewGeneration);
      } catch (Throwable e) {
        result = new Failure(e);
      }
      if ((Boolean) (result instanceof Failure ? Boolean.FALSE : result)) return true;
    }
    return false;
  }

  public final boolean rotationCancelled(long revision, long windowAddress) {
    // Same pattern as the other rotation methods: not ready, a throw or a false answer all give
    // false.
    if (nativeReady) {
      Object result;
      try {
        result = nRotationCancelled(revision, windowAddress);
      } catch (Throwable e) {
        result = new Failure(e);
      }
      if ((Boolean) (result instanceof Failure ? Boolean.FALSE : result)) return true;
    }
    return false;
  }
}
