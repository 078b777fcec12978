/*
 * Adapts a java.util.Random, supplied by subclasses through getRandom, taking each raw 64-bit
 * value from its nextLong.
 */
package random;

import java.util.Random;

public abstract class JavaRandom extends RandomBase {
    public abstract Random getRandom();

    @Override // RandomBase
    public final long nextLong2() {
        return getRandom().nextLong();
    }

    public JavaRandom() {
        super(0);
    }
}
