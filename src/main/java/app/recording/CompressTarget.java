package app.recording;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The files an M4A recording keeps beside it while it runs: the recovery file, which holds each
 * encoded AAC frame as it is written, and the metadata file, which holds its settings.
 */
public final class CompressTarget {
    private CompressTarget() {
    }

    public static File recoveryFile(File recording) {
        return new File(recording.getPath() + ".recovery");
    }

    public static File metadataFile(File recording) {
        return new File(recording.getPath() + ".meta");
    }

    /** The frames the recovery file holds, read by reader; null when it is missing or holds none. */
    public static List<byte[]> readRecovery(File file, RecoveryReader reader) throws IOException {
        if (!file.isFile()) {
            return null;
        }
        List<byte[]> frames = new ArrayList<>();
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            for (byte[] frame = reader.readFrame(in); frame != null; frame = reader.readFrame(in)) {
                frames.add(frame);
            }
        }
        return frames.isEmpty() ? null : frames;
    }
}
