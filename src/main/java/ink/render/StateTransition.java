package ink.render;

import java.util.List;
import java.util.Map;

/**
 * What a retained-scene step leaves to do: the next submission to send (or null), the stroke
 * entries now retained and their acknowledged sample sequences, the acknowledged request id, and
 * requiresCommit when a timed-out submission was dropped and the caller must recover.
 */
public final class StateTransition {
    public final Submission next;
    public final List retained;
    public final Map sampleSeqByStroke;
    public final Long requestId;
    public final boolean requiresCommit;

    public StateTransition(boolean requiresCommit) {
        this(null, null, null, null, requiresCommit);
    }

    public StateTransition(Submission next, List retained, Map sampleSeqByStroke, Long requestId, boolean requiresCommit) {
        this.next = next;
        this.retained = retained;
        this.sampleSeqByStroke = sampleSeqByStroke;
        this.requestId = requestId;
        this.requiresCommit = requiresCommit;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StateTransition)) {
            return false;
        }
        StateTransition other = (StateTransition) obj;
        return java.util.Objects.equals(this.next, other.next) && java.util.Objects.equals(this.retained, other.retained)
                && java.util.Objects.equals(this.sampleSeqByStroke, other.sampleSeqByStroke)
                && java.util.Objects.equals(this.requestId, other.requestId) && this.requiresCommit == other.requiresCommit;
    }

    @Override
    public final int hashCode() {
        return java.util.Objects.hash(this.next, this.retained, this.sampleSeqByStroke, this.requestId, this.requiresCommit);
    }

    @Override
    public final String toString() {
        return "StateTransition(next=" + this.next + ", retained=" + this.retained + ", sampleSeqByStroke="
                + this.sampleSeqByStroke + ", requestId=" + this.requestId + ", requiresCommit=" + this.requiresCommit + ")";
    }
}
