/*
 * Holds no state of its own and forwards nextBounded and nextLong2 to the shared
 * RandomBase.defaultRandom, so every instance draws from the same source.
 */
package random;

import java.io.Serializable;

public final class DelegatingRandom extends RandomBase implements Serializable {
    @Override
    public final long nextBoundedValue() {
        throw null;
    }

    @Override
    public final long nextBounded() {
        return RandomBase.defaultRandom.nextBounded();
    }

    @Override
    public final long nextLong2() {
        return RandomBase.defaultRandom.nextLong2();
    }
}
