/*
 * Wraps another timeline and hides two of its ids behind fixed values: the chosen period uid is
 * reported as the shared PLACEHOLDER_UID, and the chosen window uid as the single-window uid.
 * Period lookups by PLACEHOLDER_UID are translated back to the real uid before they reach the
 * wrapped timeline, so callers holding the placeholder still get the right index.
 */
package app.player;

import androidx.media3.common.Timeline;

import util.CommonUtil;

public final class PlaceholderTimeline extends DelegatingTimeline {
    /**
     * One shared instance, matched with equals, which for a plain Object is identity.
     */
    public static final Object PLACEHOLDER_UID = new Object();
    public final Object periodUid;
    public final Object windowUid;

    public PlaceholderTimeline(Timeline timeline, Object windowUid, Object periodUid) {
        super(timeline);
        this.windowUid = windowUid;
        this.periodUid = periodUid;
    }

    @Override
    public final int getIndexOfPeriod(Object uid) {
        Object replacedUid = this.periodUid;
        if (PLACEHOLDER_UID.equals(uid) && replacedUid != null) {
            uid = replacedUid;
        }
        return this.timeline.getIndexOfPeriod(uid);
    }

    @Override
    public final Timeline.Period getPeriod(int periodIndex, Timeline.Period period, boolean setIds) {
        this.timeline.getPeriod(periodIndex, period, setIds);
        // The uid is swapped only when setIds is true. With setIds false, the period comes back
        // exactly as the wrapped timeline filled it.
        if (CommonUtil.areEqual(period.uid, this.periodUid) && setIds) {
            period.uid = PLACEHOLDER_UID;
        }
        return period;
    }

    @Override
    public final Object getUidOfPeriod(int periodIndex) {
        Object uidOfPeriod = this.timeline.getUidOfPeriod(periodIndex);
        return CommonUtil.areEqual(uidOfPeriod, this.periodUid) ? PLACEHOLDER_UID : uidOfPeriod;
    }

    @Override
    public final Timeline.Window getWindow(int windowIndex, Timeline.Window window, long positionUs) {
        this.timeline.getWindow(windowIndex, window, positionUs);
        if (CommonUtil.areEqual(window.uid, this.windowUid)) {
            window.uid = Timeline.Window.SINGLE_WINDOW_UID;
        }
        return window;
    }
}
