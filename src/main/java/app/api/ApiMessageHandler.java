package app.api;

/** A queued job that DispatchTask kind 1 runs by calling handle(). */
public interface ApiMessageHandler {
    void handle();
}
