package app.imagepicker;

import java.io.IOException;

/**
 * A picked file could not be decoded as an image; the picker replies image_undecodable.
 */
public final class UndecodableImageException extends IOException {
    public UndecodableImageException(String message) {
        super(message);
    }
}
