// Stand-in for media3's ExtractorInput under the name the code reads it by: hands each read on
// to the served ExtractorInput it wraps. An I/O failure passes on unchecked, as the callers,
// which declare none, expect.
package extractor;

import androidx.media3.extractor.ExtractorInput;
import java.io.IOException;

public final class AuthCodec {
    public final ExtractorInput input;

    public AuthCodec(ExtractorInput input) {
        this.input = input;
    }

    public void readFully(byte[] target, int offset, int length) {
        readFully(target, offset, length, false);
    }

    public boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
        try {
            return input.readFully(target, offset, length, allowEndOfInput);
        } catch (IOException e) {
            throw AuthCodec.<RuntimeException>sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable e) throws T {
        throw (T) e;
    }
}
