package t7;

/**
 * Pigeon message of the stroke capture API, carried by ObjectCodec kind 1.
 */
public final class CaptureOptions {
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final Long value;

    public CaptureOptions(boolean firstFlag, boolean secondFlag, Long value) {
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.value = value;
    }
}
