package app.recording;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

/**
 * The recovery file's frame format: each encoded frame as its length (a big-endian int) and its
 * bytes. A frame cut off by a crash ends the file.
 */
public final class RecoveryReader {
    public static final RecoveryReader INSTANCE = new RecoveryReader();

    private RecoveryReader() {
    }

    public void writeFrame(DataOutputStream out, byte[] frame) throws IOException {
        out.writeInt(frame.length);
        out.write(frame);
        out.flush();
    }

    /** The next frame, or null at the end of the file. */
    public byte[] readFrame(DataInputStream in) throws IOException {
        try {
            int length = in.readInt();
            if (length <= 0) {
                return null;
            }
            byte[] frame = new byte[length];
            in.readFully(frame);
            return frame;
        } catch (EOFException end) {
            return null;
        }
    }
}
