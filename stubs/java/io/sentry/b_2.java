// Stand-in for an R8-merged ThreadLocal under its R8 name; kind 2 is kotlin-stdlib's
// FallbackThreadLocalRandom storage: each thread gets its own java.util.Random.
package io.sentry;

import java.util.Random;

public final class b_2 extends ThreadLocal<Object> {
    public final int kind;

    public b_2(int kind) {
        this.kind = kind;
    }

    @Override
    protected Object initialValue() {
        return new Random();
    }
}
