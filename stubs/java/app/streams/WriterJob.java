// Thin class under the name the code uses for ktor-io's WriterJob (served): the channel the writer
// fills, as an r.
package app.streams;

import io.ktor.utils.io.r;

public final class WriterJob {
    public final r channel;

    public WriterJob(r channel) {
        this.channel = channel;
    }
}
