// Stand-in for an ExoPlayerImpl lambda (androidx.media3 1.4.1) under its R8 name: kind 2 tells a
// player listener that skipping silence was turned on or off.
package q0;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

public final class q_2 implements ListenerSet.Event<Player.Listener> {
    public final int kind;
    public final boolean value;

    public q_2(int kind, boolean value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void invoke(Player.Listener listener) {
        listener.onSkipSilenceEnabledChanged(value);
    }
}
