// media3's MediaClock under the name and member names the code uses: the playback position, whether
// silence was skipped since the last call, and the playback parameters.
package app.media;

import app.params.ResetResult;

public interface SubmissionPayload {
    long getTimeMillis();

    boolean isClosed();

    void setBuffer(ResetResult params);

    ResetResult getBuffer();
}
