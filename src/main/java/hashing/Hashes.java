package hashing;

/** Hash-code helpers of the generated data classes: each step is {@code (acc + hash(value)) * 31}. */
public final class Hashes {
    private Hashes() {
    }

    public static int addLong(long value, int acc, int multiplier) {
        return (acc + Long.hashCode(value)) * multiplier;
    }
}
