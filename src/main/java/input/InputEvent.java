package input;

/**
 * One input event handed to an EventSink.
 */
public interface InputEvent {
}
