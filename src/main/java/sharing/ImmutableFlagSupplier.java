package sharing;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Supplies the PendingIntent mutability flag that ShareManager ORs into its chooser callback
 * flags.
 */
public final class ImmutableFlagSupplier extends Lambda implements Function0 {
    public static final ImmutableFlagSupplier INSTANCE = new ImmutableFlagSupplier(0);

    // PendingIntent.FLAG_MUTABLE: the chooser fills in the chosen component, which an immutable
    // PendingIntent would drop.
    @Override
    public final Object invoke() {
        return 33554432;
    }

    public ImmutableFlagSupplier(int arity) {
        super(arity);
    }
}
