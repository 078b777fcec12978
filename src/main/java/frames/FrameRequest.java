package frames;

/**
 * A request to a FrameSource.
 */
public interface FrameRequest {
}
