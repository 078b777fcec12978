/*
 * JNI helpers that turn a Surface into a native window handle and release that handle later
 * through nReleaseNativeWindow.
 */
package com.obnevio.gaganote;

import android.view.Surface;

public final class NativeTextureHelper {
  public static final NativeTextureHelper INSTANCE = new NativeTextureHelper();

  static {
    System.loadLibrary("davinci");
  }

  public final native long nGetNativeWindow(Surface surface);

  public final native void nReleaseNativeWindow(long nativeWindow);

}
