package t7;

/**
 * Pigeon message of the stroke capture API, carried by ObjectCodec kind 1.
 */
public final class CaptureOutcome {
    public final String status;
    public final String message;

    public CaptureOutcome(String status, String message) {
        this.status = status;
        this.message = message;
    }
}
