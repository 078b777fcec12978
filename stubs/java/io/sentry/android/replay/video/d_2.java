// Stand-in for a Sentry Android replay internal (sentry-android-replay 8.47.0) under its R8 name; the served AAR exposes no public equivalent.
// The video encoder: options (a_3), configuration (b, a video.a) and its MediaCodec (e).
package io.sentry.android.replay.video;

public class d_2 {
    public Object a_3;
    public Object b;
    public Object e;
}
