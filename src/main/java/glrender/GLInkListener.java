package glrender;

/**
 * The view that shows the ink overlay, as InkRenderer sees it: it can be asked to redraw and to
 * flush the drawn frame to the screen.
 */
public interface GLInkListener {
    void invalidate();

    void scheduleFlush();
}
