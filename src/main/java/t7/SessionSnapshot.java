package t7;

import java.util.List;

/**
 * Pigeon message of the stroke capture API, carried by ObjectCodec kind 1.
 */
public final class SessionSnapshot {
    public final SessionState state;
    public final CaptureOutcome outcome;
    public final List frames;

    public SessionSnapshot(SessionState state, CaptureOutcome outcome, List frames) {
        this.state = state;
        this.outcome = outcome;
        this.frames = frames;
    }
}
