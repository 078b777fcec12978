// Stand-in for media3's ForwardingTimeline (androidx.media3.exoplayer.source) under the second
// name the code extends it by, which reads the wrapped timeline as wrapped.
package app.player;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.ForwardingTimeline;

public abstract class WrappingTimeline extends ForwardingTimeline {
    protected final Timeline wrapped;

    protected WrappingTimeline(Timeline wrapped) {
        super(wrapped);
        this.wrapped = wrapped;
    }
}
