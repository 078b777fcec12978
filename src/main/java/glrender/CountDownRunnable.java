/*
 * Counts down the given latch once each time it runs. Both switch branches do the same thing, so
 * taskId does not change the effect.
 */
package glrender;

import java.util.concurrent.CountDownLatch;

public final class CountDownRunnable implements Runnable {
    public final int taskId;
    public final CountDownLatch latch;

    public CountDownRunnable(CountDownLatch countDownLatch0, int taskId) {
        this.taskId = taskId;
        this.latch = countDownLatch0;
    }

    @Override
    public final void run() {
        switch(this.taskId) {
            case 0: {
                this.latch.countDown();
                return;
            }
            default: {
                this.latch.countDown();
                return;
            }
        }
    }
}
