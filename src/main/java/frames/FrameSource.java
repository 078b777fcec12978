package frames;

import decoder.FrameResponse;

/**
 * A source that answers a request, with or without options.
 */
public interface FrameSource {
    FrameResponse request(FrameRequest request, FrameOptions options);

    FrameResponse request();
}
