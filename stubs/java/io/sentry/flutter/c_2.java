// Stand-in for a sentry_flutter plugin internal (the Android replay bridge; the plugin is served by
// no Maven registry): the channel-side receiver of replay configuration changes (a).
package io.sentry.flutter;

public class c_2 {
    public Bridge a;

    public interface Bridge {
        void replayConfigChanged(int width, int height, int frameRate);
    }
}
