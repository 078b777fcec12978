package frames;

/**
 * Options of a FrameSource request.
 */
public interface FrameOptions {
}
