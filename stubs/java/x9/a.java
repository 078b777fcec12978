// Stand-in for kotlin-stdlib's internal PlatformThreadLocalRandom under its R8 name: the random
// drawn from is the JDK's ThreadLocalRandom of the calling thread.
package x9;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class a extends random.JavaRandom {
    @Override
    public Random getRandom() {
        return ThreadLocalRandom.current();
    }
}
