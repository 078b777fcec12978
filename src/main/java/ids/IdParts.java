package ids;

/**
 * A 96-bit id in three 32-bit parts, most significant first.
 */
public final class IdParts {
    public final long high;
    public final long middle;
    public final long low;

    public IdParts(long high, long middle, long low) {
        this.high = high;
        this.middle = middle;
        this.low = low;
    }
}
