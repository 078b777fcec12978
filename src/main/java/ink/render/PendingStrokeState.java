/*
 * Mutable holder for one stroke's counters, frame timings, summary and terminal flag.
 */
package ink.render;

public final class PendingStrokeState {
    public StrokeCounters meshState;
    public FrameTimings request;
    public StrokeSummary summary;
    public boolean terminal;
}
