// Stand-in for media3's ExoPlayerImpl.ComponentListener (private in androidx.media3 1.4.1) under
// its R8 name: a is the player it reports to.
package q0;

public class z_2 {
    public final c0_2 a;

    public z_2(c0_2 a) {
        this.a = a;
    }
}
