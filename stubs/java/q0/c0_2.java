// Stand-in for media3's ExoPlayerImpl (package-private in androidx.media3 1.4.1) under its R8 name:
// l the player's listener set, q its analytics collector, T whether it skips silence.
package q0;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

public class c0_2 {
    public ListenerSet<Player.Listener> l;
    public r0.c_2 q;
    public boolean T;
}
