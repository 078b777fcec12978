/*
 * Builds bounded draws from a subclass's raw 64-bit source. At class load it picks the shared
 * default: ThreadLocalJavaRandom when n9.a.a is non-null and below 34, and x9.a otherwise.
 */
package random;

public abstract class RandomBase {
    public static final JavaRandom defaultRandom;

    static {
        Integer version = n9.a.a;
        defaultRandom = version != null && version.intValue() < 34 ? new ThreadLocalJavaRandom() : new x9.a();
    }

    public RandomBase() {}

    public long nextBounded() {
        long value;
        long remainder;
        // reject values from the incomplete last block so the result stays uniform
        do {
            // The shift makes the value non-negative, from 0 to 2^63-1, and the result is 0 to
            // 999. For value 9223372036854775807 the remainder is 807, and value - 807 + 999
            // overflows to negative, so the loop draws again.
            value = this.nextLong2() >>> 1;
            remainder = value % 1000L;
        } while(value - remainder + 999L < 0L);
        return remainder;
    }

    public long nextBoundedValue() {
        return this.nextBounded();
    }

    public abstract long nextLong2();

    public RandomBase(int unused) {}
}
