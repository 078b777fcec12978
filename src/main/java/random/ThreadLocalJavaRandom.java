/*
 * Returns whatever the threadLocal field's get yields, cast to Random, on each call, so
 * JavaRandom's draws come from that object.
 */
package random;

import java.util.Random;

public final class ThreadLocalJavaRandom extends JavaRandom {
    public final io.sentry.b_2 threadLocal = new io.sentry.b_2(2);

    @Override // JavaRandom
    public final Random getRandom() {
        return (Random)this.threadLocal.get();
    }
}
