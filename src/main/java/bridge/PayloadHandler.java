package bridge;

/** Takes an id and a byte payload of the given length (app.canvas.TaskDispatcher kinds 1 and on). */
public interface PayloadHandler {
    Object handle(long id, byte[] bytes, int length);
}
