// Stand-in for media3's MediaSourceEventListener.EventDispatcher and
// DrmSessionEventListener.EventDispatcher (their listener list and this constructor are private in
// androidx.media3 1.4.1) under the R8 name the app's copies use for both: handlers holds the
// registered listeners with their handlers, index is the window index, result the media period id.
package app.player;

import java.util.concurrent.CopyOnWriteArrayList;

public final class FrameSource {
    public final CopyOnWriteArrayList<Object> handlers;
    public final int index;
    public final ReadinessResult result;

    public FrameSource(CopyOnWriteArrayList<Object> handlers, int index, ReadinessResult result) {
        this.handlers = handlers;
        this.index = index;
        this.result = result;
    }
}
