package t7;

/**
 * Pigeon message of the stroke capture API, carried by ObjectCodec kind 1.
 */
public final class LongValueMessage {
    public final Long value;

    public LongValueMessage(Long value) {
        this.value = value;
    }
}
