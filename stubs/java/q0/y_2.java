// Stand-in for an ExoPlayerImpl lambda (androidx.media3 1.4.1) under its R8 name: tells a player
// listener the new video size.
package q0;

import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.ListenerSet;

public final class y_2 implements ListenerSet.Event<Player.Listener> {
    public final VideoSize a;

    public y_2(VideoSize a) {
        this.a = a;
    }

    @Override
    public void invoke(Player.Listener listener) {
        listener.onVideoSizeChanged(a);
    }
}
