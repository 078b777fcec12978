package coroutines;

/**
 * Something that takes a failure handed to it through a function reference (AsrEventHandler kind 2).
 */
public interface ErrorReceiver {
    void receive(Throwable error);
}
