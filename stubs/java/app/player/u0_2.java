// Stand-in for media3's ProgressiveMediaPeriod.Listener (package-private in androidx.media3 1.4.1)
// under its R8 name: told when the period's seekability, liveness or duration (us) changes.
package app.player;

public interface u0_2 {
    void u(boolean seekable, boolean live, long durationUs);
}
