/*
 * Counts the bytes passed to a FileOutputStream and throws ImportTooLargeException before any
 * write that would reach the limit, so the count always stays below limit.
 */
package app.cydelia;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class LimitedOutputStream extends OutputStream {
    public long bytesWritten;
    public final long limit;
    public final FileOutputStream stream;

    public LimitedOutputStream(FileOutputStream fileOutputStream, long limit) {
        this.stream = fileOutputStream;
        this.limit = limit;
    }

    @Override // java.io.OutputStream
    public final void write(int i) throws IOException {
        // A single-byte write fails once only one byte of room is left, matching the rule for
        // array writes.
        if (1 >= this.limit - this.bytesWritten) {
            throw new ImportTooLargeException("External import must be smaller than 1073741824 bytes");
        }
        this.stream.write(i);
        this.bytesWritten++;
    }

    @Override // java.io.OutputStream
    public final void write(byte[] buffer, int offset, int count) throws IOException {
        buffer.getClass();
        // A write passes only if it leaves at least one byte of room. With limit 10 and 7 written,
        // a 2-byte write passes and a 3-byte write throws before anything of it is written.
        if (count >= this.limit - this.bytesWritten) {
            throw new ImportTooLargeException("External import must be smaller than 1073741824 bytes");
        }
        this.stream.write(buffer, offset, count);
        this.bytesWritten += count;
    }
}
