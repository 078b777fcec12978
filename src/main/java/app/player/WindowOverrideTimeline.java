package app.player;

import media.EntryProperties;
import media.MediaEntry;
import media.PeriodMarkers;
import media.Timeline;
import media.TimelinePeriod;
import media.TimelineWindow;

/**
 * Mode 1 (single-argument constructor) marks every period as placeholder. Mode 0 replaces each
 * window's entry with the given MediaEntry.
 */
public final class WindowOverrideTimeline extends WrappingTimeline {
    public final int mode;
    public final Object window;

    public WindowOverrideTimeline(Timeline source) {
        super(source);
        mode = 1;
        window = new TimelineWindow();
    }

    public WindowOverrideTimeline(Timeline source, MediaEntry windowi) {
        super(source);
        mode = 0;
        window = windowi;
    }


    @Override
    public TimelinePeriod getPeriod(int windowIndex, TimelinePeriod period, boolean setIds) {
        switch (mode) {
            case 1:
                Timeline timeline = wrapped;
                TimelinePeriod result = timeline.getPeriod(windowIndex, period, setIds);
                // The same window object is reused as scratch for every lookup.
                if (timeline.getWindow(result.windowIndex, ((TimelineWindow) window), 0L).isLive()) {
                    var version_day20 = period.id;
                    var version_top10 = period.uid;
                    var activation = period.windowIndex;
                    var s2 = period.duration;
                    var offset = period.offset;
                    PeriodMarkers sports2 = PeriodMarkers.NONE;
                    // For a live window the result takes its id, uid, window index, duration and
                    // offset from period, and its markers are reset to NONE. Either branch sets
                    // placeholder.
                    result.id = version_day20;
                    result.uid = version_top10;
                    result.windowIndex = activation;
                    result.duration = s2;
                    result.offset = offset;
                    result.markers = sports2;
                    result.placeholder = true;
                } else {
                    result.placeholder = true;
                }

                return result;
            default:
                return super.getPeriod(windowIndex, period, setIds);
        }
    }

    @Override
    public TimelineWindow getWindow(int windowIndex, TimelineWindow window, long defaultPositionUs) {
        var i = mode;
        switch (i) {
            case 0:
                super.getWindow(windowIndex, window, defaultPositionUs);
                // The stored entry replaces the window's entry whatever the index. The tag comes
                // from its properties, or is null when there are none.
                EntryProperties mediaItem = (window.entry = (MediaEntry) this.window).properties;
                window.tag = mediaItem != null ? mediaItem.tag : null;
                return window;
            default:
                return super.getWindow(windowIndex, window, defaultPositionUs);
        }

    }
}
