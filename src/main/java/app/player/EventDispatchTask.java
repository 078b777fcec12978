/*
 * Delivers one media load-error event to a listener as a Runnable. Kind 0 reads the window index
 * and period id from an EventDispatcher and calls the listener passed as second. Any other kind
 * reads them from an (Integer, MediaPeriodId) pair and calls the event listener of the
 * PlaybackCore behind an EventRelay. In both paths the load info, load data, IOException and
 * cancelled flag are passed on unchanged.
 */
package app.player;

import android.util.Pair;

import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import forwarding.EventRelay;

import playback.PlaybackCore;

import java.io.IOException;

public final class EventDispatchTask implements Runnable {
    /**
     * Only 0 has its own branch; every other value takes the relay path.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final LoadEventInfo loadTask;
    public final MediaLoadData mediaPeriod;
    public final IOException exception;
    public final boolean cancelled;

    public EventDispatchTask(Object firstArg, Object positionDiscontinuity, LoadEventInfo timeline, MediaLoadData totalBufferedDuration, IOException timeDiff, boolean isCancelled, int taskKind) {
        kind = taskKind;
        first = firstArg;
        second = positionDiscontinuity;
        loadTask = timeline;
        mediaPeriod = totalBufferedDuration;
        exception = timeDiff;
        cancelled = isCancelled;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                MediaSourceEventListener.EventDispatcher frameHandler = (MediaSourceEventListener.EventDispatcher) first;
                int x = frameHandler.windowIndex;
                MediaSource.MediaPeriodId result = frameHandler.mediaPeriodId;
                ((MediaSourceEventListener) second).onLoadError(x, result, loadTask, mediaPeriod, exception, cancelled);
                break;
            default:
                var relay = (EventRelay) first;
                var pair = (Pair<?, ?>) second;
                ((PlaybackCore) relay.owner).eventListener.onLoadError(((Integer) pair.first).intValue(), (MediaSource.MediaPeriodId) pair.second, loadTask, mediaPeriod, exception, cancelled);
        }
    }
}
