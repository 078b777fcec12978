package sharing;

import kotlin.jvm.functions.Function0;

import t9.h_2;

/**
 * Supplies the PendingIntent immutability flag that ShareManager ORs into its chooser callback
 * flags.
 */
public final class ImmutableFlagSupplier extends h_2 implements Function0 {
    public static final ImmutableFlagSupplier INSTANCE = new ImmutableFlagSupplier(0);

    // PendingIntent.FLAG_IMMUTABLE
    @Override
    public final Object invoke() {
        return 33554432;
    }

    public ImmutableFlagSupplier(int arity) {
        super(arity);
    }
}
