package app.recording;

/**
 * The two capture pipelines a recording session can use.
 */
public enum RecordFormat {
    /**
     * RecordTask routes by ordinal (0 writes, 1 streams), so reordering these constants changes
     * routing.
     */
    DIRECT_M4A,
    PCM_STREAM,
}
