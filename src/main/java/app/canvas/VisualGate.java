package app.canvas;

/**
 * Tracks when the paywall page has laid out and rendered the current navigation (generation) and
 * layout revision, and the reports and acknowledgements still outstanding for it.
 */
public final class VisualGate {
    public long generation;
    public long layoutRevision;
    public long layoutSequence;
    public long requestId;
    public Long measuredGeneration;
    public Long renderedGeneration;
    public Long renderedRevision;
    public Object pendingReport;
    public Object pendingAck;
    public Object lastCommitted;
    public Object pendingCommit;
    public Object pendingTimeout;
}
