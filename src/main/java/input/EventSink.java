package input;

/**
 * Receives input events one at a time.
 */
public interface EventSink {
    void dispatch(InputEvent event);
}
