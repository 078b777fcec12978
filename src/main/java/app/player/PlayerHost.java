package app.player;

import android.os.Handler;

import androidx.media3.common.Player;

import kotlin.jvm.functions.Function1;

/**
 * A player and the playback state last reported for it. DispatchTask kind 21 polls it on handler
 * and calls resetPlayer when the state changed.
 */
public final class PlayerHost {
    public final Handler handler;
    public Player player;
    public int cachedState;
    /** Told each new playback state; may be null. */
    public final Function1<Integer, ?> onStateChanged;

    public PlayerHost(Handler handler, Player player, Function1<Integer, ?> onStateChanged) {
        this.handler = handler;
        this.player = player;
        this.onStateChanged = onStateChanged;
        this.cachedState = player != null ? player.getPlaybackState() : Player.STATE_IDLE;
    }

    /** Takes the player's current state as the reported one and tells the listener. */
    public void resetPlayer() {
        Player current = player;
        if (current == null) return;
        cachedState = current.getPlaybackState();
        if (onStateChanged != null) onStateChanged.invoke(cachedState);
    }
}
