/*
 * Lowers an int by one but never below zero, as used with AtomicInteger.updateAndGet. operatorId
 * does not change the result: 3 gives 2, and 0 stays 0.
 */
package glrender;

import java.util.function.IntUnaryOperator;

public final class DecrementOperator implements IntUnaryOperator {
    public final int operatorId;

    public DecrementOperator(int operatorId) {
        this.operatorId = operatorId;
    }

    @Override
    public final int applyAsInt(int value) {
        switch(this.operatorId) {
            case 0: {
                return Math.max(value - 1, 0);
            }
            default: {
                return Math.max(value - 1, 0);
            }
        }
    }
}
