package decoder;

/**
 * What a FrameSource answers.
 */
public interface FrameResponse {
}
