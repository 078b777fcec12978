/*
 * Stand-in for libdavinci, the app's native ink renderer, whose source is not part of this
 * project. It exports every JNI method the Java side declares so that the classes that load it
 * initialise, and answers each call plainly as a device without the native renderer would: a
 * Surface gets a native window (the NDK's part, below), the frame handoff bridge observes the
 * windows registered with it, the presentation and rotation bridges are not installed, and no
 * frame is rendered. Its ink bridge keeps the strokes it is given and answers binds, ingests,
 * previews and cancels from them (below). It never calls back into Java.
 */
#include <jni.h>
#include <math.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define FN(cls, name) Java_com_obnevio_gaganote_##cls##_##name

/* com.obnevio.gaganote.nativemesh.NativeInkBridge
 *
 * A small stroke engine: a bind opens a stroke under its token (tokenId, document session epoch,
 * generation) with the input transform; ingests add the samples of sequences not yet accepted;
 * a preview is a triangle strip along the accepted points (plus a predicted tail), in the mesh
 * format MeshInkPreview decodes; a cancel drops the stroke. */
#define MAX_STROKES 64
#define FLOATS_PER_SAMPLE 6
#define MAX_POINTS 16000

typedef struct {
  int used;
  jlong token, epoch, generation, lastSeq, revision, age;
  float dpr, originX, originY;
  int count, capacity;
  float *points; /* x, y, normalized pressure in stroke (logical) coordinates */
} Stroke;

static Stroke strokes[MAX_STROKES];
static jlong ageCounter;
static volatile int strokeLock;

static void lock(void) { while (__sync_lock_test_and_set(&strokeLock, 1)) {} }
static void unlock(void) { __sync_lock_release(&strokeLock); }

static Stroke *findStroke(jlong token, jlong epoch, jlong generation) {
  for (int i = 0; i < MAX_STROKES; i++) {
    Stroke *s = &strokes[i];
    if (s->used && s->token == token && s->epoch == epoch && s->generation == generation) return s;
  }
  return NULL;
}

static void dropStroke(Stroke *s) {
  free(s->points);
  memset(s, 0, sizeof(*s));
}

static jlong floatBits(float value) {
  union { float f; uint32_t i; } u;
  u.f = value;
  return (jlong) u.i;
}

static void addPoint(Stroke *s, float x, float y, float pressure, float maxPressure) {
  if (s->count >= MAX_POINTS) return;
  if (s->count == s->capacity) {
    int capacity = s->capacity ? s->capacity * 2 : 64;
    float *grown = realloc(s->points, sizeof(float) * 3 * capacity);
    if (!grown) return;
    s->points = grown;
    s->capacity = capacity;
  }
  float *p = s->points + 3 * s->count++;
  p[0] = (x - s->originX) / s->dpr;
  p[1] = (y - s->originY) / s->dpr;
  p[2] = maxPressure > 0 && pressure > 0 ? (pressure < maxPressure ? pressure / maxPressure : 1.0f) : 1.0f;
}

/* {status (0 ok, 1 bad transform), display scale, translate x, translate y} as float bits: the
 * display transform maps the stroke's logical coordinates back to the input's pixels. */
JNIEXPORT jlongArray JNICALL FN(nativemesh_NativeInkBridge, nBindStrokeWithToken)(
    JNIEnv *env, jobject self, jlong token, jlong epoch, jlong generation, jfloat dpr, jfloat originX,
    jfloat originY, jboolean stylus, jint backend) {
  jlong answer[4] = {1, floatBits(dpr), floatBits(originX), floatBits(originY)};
  if (isfinite(dpr) && dpr > 0 && isfinite(originX) && isfinite(originY)) {
    lock();
    Stroke *s = findStroke(token, epoch, generation);
    if (!s) {
      s = &strokes[0];
      for (int i = 0; i < MAX_STROKES; i++) {
        if (!strokes[i].used) { s = &strokes[i]; break; }
        if (strokes[i].age < s->age) s = &strokes[i];
      }
    }
    dropStroke(s);
    s->used = 1;
    s->token = token;
    s->epoch = epoch;
    s->generation = generation;
    s->lastSeq = -1;
    s->age = ++ageCounter;
    s->dpr = dpr;
    s->originX = originX;
    s->originY = originY;
    unlock();
    answer[0] = 0;
  }
  jlongArray result = (*env)->NewLongArray(env, 4);
  (*env)->SetLongArrayRegion(env, result, 0, 4, answer);
  return result;
}

/* Receipt {status (0 ok, 2 not bound, 3 malformed), revision, accepted, duplicates filtered,
 * accepted through sequence}. */
static jlongArray ingest(JNIEnv *env, jlong token, jlong epoch, jlong generation, jlongArray seqs,
    jfloatArray samples, jlongArray times) {
  jlong answer[5] = {3, 0, 0, 0, -1};
  jsize count = seqs ? (*env)->GetArrayLength(env, seqs) : 0;
  if (seqs && samples && times && (*env)->GetArrayLength(env, samples) == count * FLOATS_PER_SAMPLE
      && (*env)->GetArrayLength(env, times) == count) {
    jlong *seq = (*env)->GetLongArrayElements(env, seqs, NULL);
    jfloat *data = (*env)->GetFloatArrayElements(env, samples, NULL);
    lock();
    Stroke *s = findStroke(token, epoch, generation);
    if (!s) {
      answer[0] = 2;
    } else {
      jlong accepted = 0, duplicates = 0;
      for (jsize i = 0; i < count; i++) {
        if (seq[i] <= s->lastSeq) {
          duplicates++;
          continue;
        }
        const jfloat *d = data + i * FLOATS_PER_SAMPLE;
        addPoint(s, d[0], d[1], d[2], d[3]);
        s->lastSeq = seq[i];
        accepted++;
      }
      if (accepted > 0) s->revision++;
      answer[0] = 0;
      answer[1] = s->revision;
      answer[2] = accepted;
      answer[3] = duplicates;
      answer[4] = s->lastSeq;
    }
    unlock();
    (*env)->ReleaseFloatArrayElements(env, samples, data, JNI_ABORT);
    (*env)->ReleaseLongArrayElements(env, seqs, seq, JNI_ABORT);
  }
  jlongArray result = (*env)->NewLongArray(env, 5);
  (*env)->SetLongArrayRegion(env, result, 0, 5, answer);
  return result;
}

JNIEXPORT jlongArray JNICALL FN(nativemesh_NativeInkBridge, nIngestStrokeWithToken)(
    JNIEnv *env, jobject self, jlong token, jlong epoch, jlong generation, jlongArray seqs,
    jfloatArray samples, jlongArray times) {
  return ingest(env, token, epoch, generation, seqs, samples, times);
}

JNIEXPORT jlongArray JNICALL FN(nativemesh_NativeInkBridge, nIngestStrokeWithTokenToCanvas)(
    JNIEnv *env, jobject self, jlong token, jlong epoch, jlong generation, jlongArray seqs,
    jfloatArray samples, jlongArray times) {
  return ingest(env, token, epoch, generation, seqs, samples, times);
}

/* Square root by Newton's method, so the library needs nothing from libm. */
static float root(float v) {
  float r = v > 1 ? v : 1;
  if (!(v > 0)) return 0;
  for (int i = 0; i < 40; i++) r = 0.5f * (r + v / r);
  return r;
}

static void putInt(unsigned char **out, int32_t value) { memcpy(*out, &value, 4); *out += 4; }
static void putFloat(unsigned char **out, float value) { memcpy(*out, &value, 4); *out += 4; }

/* The mesh: a 56-byte header {0, 2, vertices, indices, color mode 0, flags (bit 0: predicted
 * tail), base color, tint}, then x, y, u, v per vertex and u16 indices, little-endian. Two
 * vertices per point, 2.0 px wide at full pressure; a single point is a square. Null for an
 * unknown stroke or a revision the stroke has not reached. */
JNIEXPORT jbyteArray JNICALL FN(nativemesh_NativeInkBridge, nBuildPreviewWithToken)(
    JNIEnv *env, jobject self, jlong token, jlong epoch, jlong generation, jlong revision,
    jfloatArray tail, jlongArray tailTimes, jboolean isFinal) {
  jsize tailFloats = tail ? (*env)->GetArrayLength(env, tail) : 0;
  jfloat tailSample[FLOATS_PER_SAMPLE];
  int hasTail = tailFloats >= FLOATS_PER_SAMPLE && !isFinal;
  if (hasTail) (*env)->GetFloatArrayRegion(env, tail, 0, FLOATS_PER_SAMPLE, tailSample);
  lock();
  Stroke *s = findStroke(token, epoch, generation);
  if (!s || revision > s->revision || s->count == 0) {
    unlock();
    return NULL;
  }
  int points = s->count + (hasTail ? 1 : 0);
  float *p = malloc(sizeof(float) * 3 * points);
  if (!p) {
    unlock();
    return NULL;
  }
  memcpy(p, s->points, sizeof(float) * 3 * s->count);
  if (hasTail) {
    float *t = p + 3 * s->count;
    t[0] = (tailSample[0] - s->originX) / s->dpr;
    t[1] = (tailSample[1] - s->originY) / s->dpr;
    t[2] = p[3 * s->count - 1];
  }
  unlock();
  int vertices = points == 1 ? 4 : points * 2;
  int indices = points == 1 ? 6 : (points - 1) * 6;
  jsize length = 56 + vertices * 16 + indices * 2;
  unsigned char *bytes = malloc(length), *out = bytes;
  if (!bytes) {
    free(p);
    return NULL;
  }
  putInt(&out, 0);
  putInt(&out, 2);
  putInt(&out, vertices);
  putInt(&out, indices);
  putInt(&out, 0);
  putInt(&out, hasTail ? 1 : 0);
  for (int i = 0; i < 2; i++) {
    putFloat(&out, 0.0f);
    putFloat(&out, 0.0f);
    putFloat(&out, 0.0f);
    putFloat(&out, 1.0f);
  }
  if (points == 1) {
    float h = p[2];
    float corners[4][2] = {{-h, -h}, {h, -h}, {-h, h}, {h, h}};
    for (int c = 0; c < 4; c++) {
      putFloat(&out, p[0] + corners[c][0]);
      putFloat(&out, p[1] + corners[c][1]);
      putFloat(&out, (float) (c & 1));
      putFloat(&out, (float) (c >> 1));
    }
  } else {
    for (int i = 0; i < points; i++) {
      int a = i > 0 ? i - 1 : i, b = i + 1 < points ? i + 1 : i;
      float dx = p[3 * b] - p[3 * a], dy = p[3 * b + 1] - p[3 * a + 1];
      float len = root(dx * dx + dy * dy), h = p[3 * i + 2];
      float nx = len > 0 ? -dy / len * h : 0, ny = len > 0 ? dx / len * h : h;
      float u = (float) i / (float) (points - 1);
      for (int side = 0; side < 2; side++) {
        float sign = side ? -1.0f : 1.0f;
        putFloat(&out, p[3 * i] + sign * nx);
        putFloat(&out, p[3 * i + 1] + sign * ny);
        putFloat(&out, u);
        putFloat(&out, (float) side);
      }
    }
  }
  for (int i = 0; i < (points == 1 ? 1 : points - 1); i++) {
    uint16_t v = (uint16_t) (2 * i), tri[6] = {v, v + 1, v + 2, v + 1, v + 3, v + 2};
    memcpy(out, tri, sizeof(tri));
    out += sizeof(tri);
  }
  free(p);
  jbyteArray result = (*env)->NewByteArray(env, length);
  (*env)->SetByteArrayRegion(env, result, 0, length, (const jbyte *) bytes);
  free(bytes);
  return result;
}

/* 0 when the stroke was open and is dropped, 1 when no stroke has that token. */
JNIEXPORT jint JNICALL FN(nativemesh_NativeInkBridge, nCancelStrokeWithToken)(
    JNIEnv *env, jobject self, jlong token, jlong epoch, jlong generation) {
  lock();
  Stroke *s = findStroke(token, epoch, generation);
  if (s) dropStroke(s);
  unlock();
  return s ? 0 : 1;
}

/* com.obnevio.gaganote.NativeTextureHelper: the NDK's ANativeWindow_fromSurface and
 * ANativeWindow_release. A window is a handle (1 to MAX_WINDOWS) the stand-in keeps with a
 * reference to its Surface until it is released; 0 when there is no Surface or no free handle. */
#define MAX_WINDOWS 64

static jobject windows[MAX_WINDOWS];
/* The generation each window is observed under by the frame handoff bridge, 0 for none. */
static jlong observedGeneration[MAX_WINDOWS];

static int windowSlot(jlong window) {
  return window >= 1 && window <= MAX_WINDOWS && windows[window - 1] ? (int) window - 1 : -1;
}

JNIEXPORT jlong JNICALL FN(NativeTextureHelper, nGetNativeWindow)(JNIEnv *env, jobject self, jobject surface) {
  jlong window = 0;
  lock();
  for (int i = 0; surface && i < MAX_WINDOWS && !window; i++) {
    if (!windows[i]) {
      windows[i] = (*env)->NewGlobalRef(env, surface);
      window = i + 1;
    }
  }
  unlock();
  return window;
}

JNIEXPORT void JNICALL FN(NativeTextureHelper, nReleaseNativeWindow)(JNIEnv *env, jobject self, jlong window) {
  lock();
  int slot = windowSlot(window);
  if (slot >= 0) {
    (*env)->DeleteGlobalRef(env, windows[slot]);
    windows[slot] = NULL;
    observedGeneration[slot] = 0;
  }
  unlock();
}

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

/* com.obnevio.gaganote.CanvasFrameHandoffBridge: installed; it observes a live window under the
 * generation it is registered with, and takes image acknowledgements and commit reports for a
 * window observed under that generation. Without a renderer it has no frames to announce, so it
 * never calls onFrameEvent. */
JNIEXPORT jboolean JNICALL FN(CanvasFrameHandoffBridge, nInstall)(JNIEnv *env, jobject self, jclass host) {
  return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL FN(CanvasFrameHandoffBridge, nObserveWindow)(
    JNIEnv *env, jobject self, jlong window, jlong generation, jboolean enabled) {
  lock();
  int slot = windowSlot(window);
  jboolean done = slot >= 0 && generation > 0 && (enabled || observedGeneration[slot] == generation);
  if (done) observedGeneration[slot] = enabled ? generation : 0;
  unlock();
  return done;
}

static jboolean observed(jlong window, jlong generation) {
  lock();
  int slot = windowSlot(window);
  jboolean answer = slot >= 0 && generation > 0 && observedGeneration[slot] == generation;
  unlock();
  return answer;
}

JNIEXPORT jboolean JNICALL FN(CanvasFrameHandoffBridge, nAcknowledgeImage)(
    JNIEnv *env, jobject self, jlong window, jlong generation, jlong id, jlong receivedNs) {
  return observed(window, generation);
}

JNIEXPORT jboolean JNICALL FN(CanvasFrameHandoffBridge, nReportFrameCommitted)(
    JNIEnv *env, jobject self, jlong window, jlong generation, jlong id, jlong timeNs) {
  return observed(window, generation);
}
