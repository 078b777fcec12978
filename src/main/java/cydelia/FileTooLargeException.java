package cydelia;

import java.io.IOException;

/**
 * A picked file is larger than the copy allows.
 */
public final class FileTooLargeException extends IOException {
    public FileTooLargeException(String message) {
        super(message);
    }
}
