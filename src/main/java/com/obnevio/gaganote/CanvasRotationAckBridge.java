/*
 * Holds the rotation-acknowledgement host and passes commit acknowledgements to the main activity
 * via notifyRotationAck, tagged with the source label "jni". The native library loads when the
 * class initialises.
 */
package com.obnevio.gaganote;

import app.canvas.RotationAckHost;

public final class CanvasRotationAckBridge {
  public static final CanvasRotationAckBridge INSTANCE = new CanvasRotationAckBridge();

  static {
    System.loadLibrary("davinci");
  }

  /**
   * While this is null, onRotationCommitted does nothing.
   */
  public static volatile RotationAckHost host;
  public static volatile boolean nativeReady;

  public final native boolean nInstallRotationAckBridge(Class<?> hostClass);

  public static final void onRotationCommitted(
          long revision, long deadlineElapsedNanos, long generation, long layoutHeight) {
    RotationAckHost current = host;
    if (current != null) {
      MainActivity activity = current.activity;
      activity.notifyRotationAck(
              revision, deadlineElapsedNanos, generation, layoutHeight, "jni");
    }
  }
}
