package app.glass;

/**
 * A renderer of the canvas "glass" node that redraws itself from its current state when asked
 * (FunctionRef kind 5 and above).
 */
public interface GlassNodeRenderer {
    void update();
}
