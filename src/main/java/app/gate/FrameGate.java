package app.gate;

/**
 * Allows one scheduled drain timer at a time: running is set when a timer is posted and cleared
 * when it fires. Callers synchronize on the gate.
 */
public final class FrameGate {
    public boolean running;
}
