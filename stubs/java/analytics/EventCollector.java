// Stand-in for media3's DefaultAnalyticsCollector state (androidx.media3 1.4.1 keeps its period
// queue tracker and player private), under the name the first-commit code uses (TaskRunner kind 9):
// the tracker of the player's period queue and the player it reports on. Called members only.
package analytics;

import androidx.media3.common.Player;

import tracking.PeriodQueueTracker;

public final class EventCollector {
    public final PeriodQueueTracker queueTracker = new PeriodQueueTracker();
    public Player player;
}
