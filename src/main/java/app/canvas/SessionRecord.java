/*
 * Record of one session: its id, a draw-task token, and a phase that, alone among the fields, can
 * be reassigned after construction.
 */
package app.canvas;

import kotlin.jvm.internal.Intrinsics;

public final class SessionRecord {
    public final String sessionId;
    public final CanvasDrawTask token;
    /**
     * phase is mutable but takes part in equals and hashCode, so changing it while the record sits
     * in a hash-based collection leaves the record filed under its old hash.
     */
    public SessionState phase;

    public SessionRecord(String sessionId, CanvasDrawTask token, SessionState phase) {
        sessionId.getClass();
        this.sessionId = sessionId;
        this.token = token;
        this.phase = phase;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SessionRecord) {
                SessionRecord type = (SessionRecord) other;
                return Intrinsics.areEqual(this.sessionId, type.sessionId) && this.token.equals(type.token) && this.phase == type.phase;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each field's hash is folded in with a multiplier of 31, in the order sessionId, token,
        // phase.
        return this.phase.hashCode() + ((this.token.hashCode() + (this.sessionId.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        String sessionId = this.sessionId;
        String token = String.valueOf(this.token);
        SessionState phase = this.phase;
        // The text is labelled Record, not SessionRecord.
        return "Record(sessionId=" + sessionId + ", token=" + token + ", phase=" + phase + ")";
    }
}
