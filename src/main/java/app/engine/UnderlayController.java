package app.engine;

/**
 * The underlay's state engine as FreezeTimeoutTask drives it: re-run its update, and show or hide
 * the freeze frame.
 */
public interface UnderlayController {
    void update();

    void setFreezeFrameVisible(boolean visible);
}
