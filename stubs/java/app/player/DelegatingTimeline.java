// Stand-in for media3's ForwardingTimeline (androidx.media3.exoplayer.source) under the name the
// code extends: the served class, which keeps the wrapped timeline in timeline.
package app.player;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.ForwardingTimeline;

public abstract class DelegatingTimeline extends ForwardingTimeline {
    protected DelegatingTimeline(Timeline timeline) {
        super(timeline);
    }
}
