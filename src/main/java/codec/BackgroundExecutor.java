package codec;

import app.cydelia.LimitedOutputStream;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream helpers for background copies.
 */
public final class BackgroundExecutor {
    private BackgroundExecutor() {
    }

    /**
     * Copies input into the file until the end of input, through a LimitedOutputStream: a copy
     * that would reach limit bytes fails with ImportTooLargeException. Neither stream is closed.
     */
    public static long copyStream(InputStream input, FileOutputStream output, long limit) throws IOException {
        LimitedOutputStream limited = new LimitedOutputStream(output, limit);
        byte[] buffer = new byte[8192];
        int count;
        while ((count = input.read(buffer)) != -1) {
            limited.write(buffer, 0, count);
        }
        return limited.bytesWritten;
    }
}
