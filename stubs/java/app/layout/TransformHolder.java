// Stand-in for a media3 player state under the name the code gives it (media3 1.4.1 has no public
// type that fits): its source holds the current transform that a listener event passes on.
package app.layout;

import app.playback.BufferTransform;

public final class TransformHolder {
    public final Source source;

    public TransformHolder(Source source) {
        this.source = source;
    }

    public static final class Source {
        public final BufferTransform transform;

        public Source(BufferTransform transform) {
            this.transform = transform;
        }
    }
}
