package decode;

import callback.Consumer2;

import java.util.concurrent.CountDownLatch;

/**
 * Render-result callback that only signals completion: counts the latch down, ignoring the result.
 */
public final class DecodeCallback implements Consumer2 {
    public final int kind;
    public final CountDownLatch latch;

    public DecodeCallback(int kind, CountDownLatch latch) {
        this.kind = kind;
        this.latch = latch;
    }

    @Override
    public final void accept(Object result) {
        this.latch.countDown();
    }
}
