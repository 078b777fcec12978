/*
 * Wraps another Timeline and changes part of what it reports, in one of two modes set by the
 * constructor. With a MediaItem (mode 0) each window reports that item and its local configuration
 * tag. Without one (mode 1) a period in a live window is rebuilt with no ad playback state and
 * marked as placeholder. A period in any other window is only marked as placeholder.
 */
package app.player;

import androidx.media3.common.AdPlaybackState;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;

public final class WindowOverrideTimeline extends WrappingTimeline {
    public final int mode;
    /**
     * Holds the override MediaItem in mode 0 and a scratch Timeline.Window in mode 1; the casts in
     * getPeriod and getWindow depend on that pairing.
     */
    public final Object window;

    public WindowOverrideTimeline(Timeline source) {
        super(source);
        mode = 1;
        window = new Timeline.Window();
    }

    public WindowOverrideTimeline(Timeline source, MediaItem windowi) {
        super(source);
        mode = 0;
        window = windowi;
    }


    @Override
    public Timeline.Period getPeriod(int windowIndex, Timeline.Period period, boolean setIds) {
        switch (mode) {
            case 1:
                Timeline timeline = wrapped;
                Timeline.Period result = timeline.getPeriod(windowIndex, period, setIds);
                // The live check reuses the scratch window, so each call overwrites it with the
                // window of the period just read.
                if (timeline.getWindow(result.windowIndex, ((Timeline.Window) window), 0L).isLive()) {
                    var version_day20 = period.id;
                    var version_top10 = period.uid;
                    var activation = period.windowIndex;
                    var s2 = period.durationUs;
                    var offset = period.positionInWindowUs;
                    AdPlaybackState sports2 = AdPlaybackState.NONE;
                    result.id = version_day20;
                    result.uid = version_top10;
                    result.windowIndex = activation;
                    result.durationUs = s2;
                    result.positionInWindowUs = offset;
                    // The period keeps its own id, uid, window index, duration and position but
                    // gets AdPlaybackState.NONE, and the final true marks it as placeholder.
                    result.set(result.id, result.uid, result.windowIndex, s2, offset, sports2, true);
                } else {
                    result.isPlaceholder = true;
                }

                return result;
            default:
                return super.getPeriod(windowIndex, period, setIds);
        }
    }

    @Override
    public Timeline.Window getWindow(int windowIndex, Timeline.Window window, long defaultPositionUs) {
        var i = mode;
        switch (i) {
            case 0:
                super.getWindow(windowIndex, window, defaultPositionUs);
                // The window's media item is replaced by the override item, and the tag comes from
                // its local configuration, or null when it has none.
                MediaItem.LocalConfiguration mediaItem = (window.mediaItem = (MediaItem) this.window).localConfiguration;
                window.tag = mediaItem != null ? mediaItem.tag : null;
                return window;
            default:
                return super.getWindow(windowIndex, window, defaultPositionUs);
        }

    }
}
