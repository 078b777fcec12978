// Stand-in for media3's ProgressiveMediaPeriod (androidx.media3 1.4.1; its state is private) under
// its R8 name, as MainThreadTask kind 3 reads it: L the seek map, D the ICY headers, M the duration
// (us), S whether the length is known, N whether the stream is live, O the data type, H whether the
// period is prepared, g the source listener. Called members only.
package app.player;

import androidx.media3.extractor.SeekMap;

public class s0_2 {
    public SeekMap L;
    public Object D;
    public long M;
    public boolean S;
    public boolean N;
    public int O;
    public boolean H;
    public u0_2 g;

    /** Finishes preparing once the seek map is known: marks the period prepared and reports it. */
    public void x() {
        if (H || L == null) {
            return;
        }
        H = true;
        if (g != null) {
            g.u(L.isSeekable(), N, M);
        }
    }
}
