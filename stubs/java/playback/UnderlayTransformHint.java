// Stand-in for a media3 internal (androidx.media3 1.4.1) that the served jars don't expose under a
// public name: the holder of DefaultAnalyticsCollector's period-queue update, under the name the
// first-commit code uses (TaskRunner kind 9). Called members only.
package playback;

import analytics.EventCollector;

public final class UnderlayTransformHint {
    public final EventCollector collector;

    public UnderlayTransformHint(EventCollector collector) {
        this.collector = collector;
    }
}
