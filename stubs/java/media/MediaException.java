// Stand-in for media3's ParserException (androidx.media3.common) under the name the code extends:
// hands its four values on to the served class.
package media;

import androidx.media3.common.ParserException;

public class MediaException extends ParserException {
    protected MediaException(String message, Throwable cause, boolean contentIsMalformed, int dataType) {
        super(message, cause, contentIsMalformed, dataType);
    }
}
