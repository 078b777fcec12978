/*
 * Declares the Java side of native ink-engine calls, which take session, stroke and token handles
 * as longs and return raw arrays or an int status. Callers reach them through the one shared
 * instance. The native library must be loaded before any of these calls.
 */
package com.obnevio.gaganote.nativemesh;

/**
 * JNI bridge to the native ink engine in libdavinci.
 */
public final class NativeInkBridge {

    public static final NativeInkBridge instance = new NativeInkBridge();

    static {
        // Runs once when the class is initialized, so the library is loaded before any native
        // method on instance can be called.
        System.loadLibrary("davinci");
    }

    public final native byte[] nBuildPreviewWithToken(
            long sessionPtr,
            long strokePtr,
            long tokenPtr,
            long canvasPtr,
            float[] points,
            long[] flags,
            boolean erase);

    public final native long[] nBindStrokeWithToken(
            long sessionPtr,
            long strokePtr,
            long tokenPtr,
            float startX,
            float startY,
            float startPressure,
            boolean erase,
            int colorLsb10bit);

    public final native long[] nIngestStrokeWithToken(
            long sessionPtr,
            long strokePtr,
            long tokenPtr,
            long[] points,
            float[] flags,
            long[] colorsLsb10bit);

    public final native long[] nIngestStrokeWithTokenToCanvas(
            long sessionPtr,
            long strokePtr,
            long tokenPtr,
            long[] targetRectXywh,
            float[] flags,
            long[] colorsLsb10bit);

    public final native int nCancelStrokeWithToken(
            long sessionPtr,
            long strokePtr,
            long tokenPtr);
}
