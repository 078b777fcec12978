package app.asr;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplier of a value bound at construction (kind 10: the preview's stroke backend router).
 */
public final class BoundSupplier extends Lambda implements Function0 {
    public final int kind;
    public final Object bound;

    public BoundSupplier(int kind, Object bound) {
        super(0);
        this.kind = kind;
        this.bound = bound;
    }

    @Override
    public final Object invoke() {
        return this.bound;
    }
}
