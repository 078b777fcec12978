// media3's PlaybackParameters (final in the served jar) under the name the code uses: it holds them.
package app.params;

import androidx.media3.common.PlaybackParameters;

public final class ResetResult {
    public final PlaybackParameters parameters;

    public ResetResult(PlaybackParameters parameters) {
        this.parameters = parameters;
    }
}
