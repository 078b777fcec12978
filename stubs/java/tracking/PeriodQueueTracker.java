// Stand-in for media3's DefaultAnalyticsCollector.MediaPeriodQueueTracker (private in
// androidx.media3 1.4.1), under the name the first-commit code uses (TaskRunner kind 9): the
// player's queue of media periods, its playing (head), reading and current periods, and the
// timeline they were last seen in. Called members only.
package tracking;

import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.MediaSource;

import com.google.common.collect.ImmutableList;

public final class PeriodQueueTracker {
    public ImmutableList<MediaSource.MediaPeriodId> queue = ImmutableList.of();
    public MediaSource.MediaPeriodId head;
    public MediaSource.MediaPeriodId reading;
    public MediaSource.MediaPeriodId current;
    public final Timeline.Period period = new Timeline.Period();
    public Timeline timeline = Timeline.EMPTY;

    /**
     * The queued period the player is playing now: the one with the player's current period uid
     * and ad position, or the head when the queue is empty and the head matches; null otherwise.
     */
    public static MediaSource.MediaPeriodId findCurrent(Player player, ImmutableList<MediaSource.MediaPeriodId> queue,
            MediaSource.MediaPeriodId head, Timeline.Period period) {
        Timeline timeline = player.getCurrentTimeline();
        Object periodUid = timeline.isEmpty() ? null : timeline.getUidOfPeriod(player.getCurrentPeriodIndex());
        boolean playingAd = player.isPlayingAd();
        for (MediaSource.MediaPeriodId id : queue) {
            if (matches(id, periodUid, playingAd, player.getCurrentAdGroupIndex(), player.getCurrentAdIndexInAdGroup())) {
                return id;
            }
        }
        if (queue.isEmpty() && head != null
                && matches(head, periodUid, playingAd, player.getCurrentAdGroupIndex(), player.getCurrentAdIndexInAdGroup())) {
            return head;
        }
        return null;
    }

    private static boolean matches(MediaSource.MediaPeriodId id, Object periodUid, boolean playingAd, int adGroupIndex,
            int adIndexInAdGroup) {
        if (!id.periodUid.equals(periodUid)) {
            return false;
        }
        return playingAd ? id.adGroupIndex == adGroupIndex && id.adIndexInAdGroup == adIndexInAdGroup : !id.isAd();
    }

    /** Records the timeline the queued periods now belong to. */
    public void refresh(Timeline timeline) {
        this.timeline = timeline;
    }
}
