/*
 * Stand-in for libdavinci, the app's native ink renderer, whose source is not part of this
 * project. It exports every JNI method the Java side declares so that the classes that load it
 * initialise, and answers each call plainly as a device without the native renderer would:
 * no bridge is installed, no window is observed, no stroke is bound or ingested (null), a
 * cancel succeeds (0), and no native window is made for a Surface (0). It never calls back
 * into Java.
 */
#include <jni.h>

#define FN(cls, name) Java_com_obnevio_gaganote_##cls##_##name

/* com.obnevio.gaganote.nativemesh.NativeInkBridge */
JNIEXPORT jbyteArray JNICALL FN(nativemesh_NativeInkBridge, nBuildPreviewWithToken)(
    JNIEnv *env, jobject self, jlong session, jlong stroke, jlong token, jlong canvas,
    jfloatArray points, jlongArray flags, jboolean erase) {
  return NULL;
}

JNIEXPORT jlongArray JNICALL FN(nativemesh_NativeInkBridge, nBindStrokeWithToken)(
    JNIEnv *env, jobject self, jlong session, jlong stroke, jlong token, jfloat x, jfloat y,
    jfloat pressure, jboolean erase, jint color) {
  return NULL;
}

JNIEXPORT jlongArray JNICALL FN(nativemesh_NativeInkBridge, nIngestStrokeWithToken)(
    JNIEnv *env, jobject self, jlong session, jlong stroke, jlong token, jlongArray points,
    jfloatArray flags, jlongArray colors) {
  return NULL;
}

JNIEXPORT jlongArray JNICALL FN(nativemesh_NativeInkBridge, nIngestStrokeWithTokenToCanvas)(
    JNIEnv *env, jobject self, jlong session, jlong stroke, jlong token, jlongArray rect,
    jfloatArray flags, jlongArray colors) {
  return NULL;
}

JNIEXPORT jint JNICALL FN(nativemesh_NativeInkBridge, nCancelStrokeWithToken)(
    JNIEnv *env, jobject self, jlong session, jlong stroke, jlong token) {
  return 0;
}

/* com.obnevio.gaganote.NativeTextureHelper */
JNIEXPORT jlong JNICALL FN(NativeTextureHelper, nGetNativeWindow)(JNIEnv *env, jobject self, jobject surface) {
  return 0;
}

JNIEXPORT void JNICALL FN(NativeTextureHelper, nReleaseNativeWindow)(JNIEnv *env, jobject self, jlong window) {}

/* com.obnevio.gaganote.CanvasRotationAckBridge */
JNIEXPORT jboolean JNICALL FN(CanvasRotationAckBridge, nInstallRotationAckBridge)(JNIEnv *env, jobject self, jclass host) {
  return JNI_FALSE;
}

/* com.obnevio.gaganote.CanvasPresentationBridge */
JNIEXPORT jboolean JNICALL FN(CanvasPresentationBridge, nInstallPresentationBridge)(JNIEnv *env, jobject self, jclass host) {
  return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL FN(CanvasPresentationBridge, nRotationWillChange)(
    JNIEnv *env, jobject self, jlong revision, jlong window, jlong generation) {
  return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL FN(CanvasPresentationBridge, nRotationRedrawRequested)(
    JNIEnv *env, jobject self, jlong revision, jlong window, jlong generation, jlong deadline) {
  return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL FN(CanvasPresentationBridge, nRotationConfigurationCommitted)(
    JNIEnv *env, jobject self, jlong revision, jlong window, jlong generation, jlong deadline,
    jint width, jint height) {
  return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL FN(CanvasPresentationBridge, nRotationCancelled)(
    JNIEnv *env, jobject self, jlong revision, jlong window) {
  return JNI_FALSE;
}

/* com.obnevio.gaganote.CanvasFrameHandoffBridge */
JNIEXPORT jboolean JNICALL FN(CanvasFrameHandoffBridge, nInstall)(JNIEnv *env, jobject self, jclass host) {
  return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL FN(CanvasFrameHandoffBridge, nObserveWindow)(
    JNIEnv *env, jobject self, jlong window, jlong generation, jboolean enabled) {
  return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL FN(CanvasFrameHandoffBridge, nAcknowledgeImage)(
    JNIEnv *env, jobject self, jlong window, jlong generation, jlong id, jlong receivedNs) {
  return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL FN(CanvasFrameHandoffBridge, nReportFrameCommitted)(
    JNIEnv *env, jobject self, jlong window, jlong generation, jlong id, jlong timeNs) {
  return JNI_FALSE;
}
