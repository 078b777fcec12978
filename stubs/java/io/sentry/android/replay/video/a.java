// Stand-in for a Sentry Android replay internal (sentry-android-replay 8.47.0) under its R8 name; the served AAR exposes no public equivalent.
// The video encoder configuration: size (b x c), frame rate (d), bit rate (e), mime type (f).
package io.sentry.android.replay.video;

public class a {
    public int b;
    public int c;
    public int d;
    public int e;
    public String f;
}
