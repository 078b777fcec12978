/*
 * A MediaException subtype for playback errors that passes message, cause, recoverability and type
 * straight to its parent.
 */
package app.player;

import media.MediaException;

public class PlaybackFailure extends MediaException {
    public PlaybackFailure(String msg, Throwable cause, boolean isRecoverable, int type) {
        super(msg, cause, isRecoverable, type);
    }
}
