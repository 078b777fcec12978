// Stand-in for media3's MediaSourceList (package-private in androidx.media3 1.4.1) under the name
// the code uses: eventListener receives the media source events its sources forward.
package playback;

import androidx.media3.exoplayer.source.MediaSourceEventListener;

public final class PlaybackCore {
    public final MediaSourceEventListener eventListener;

    public PlaybackCore(MediaSourceEventListener eventListener) {
        this.eventListener = eventListener;
    }
}
