package state;

/**
 * Readiness of the canvas underlay: surface created, first frame drawn, content visible.
 */
public final class ReadinessFlags {
    public boolean surfaceReady;
    public boolean firstFrameDrawn;
    public boolean contentVisible;
}
