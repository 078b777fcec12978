package sharing;

import android.app.PendingIntent;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Supplies the PendingIntent mutability flag that ShareManager ORs into its chooser callback
 * flags.
 */
public final class ImmutableFlagSupplier extends Lambda implements Function0 {
    public static final ImmutableFlagSupplier INSTANCE = new ImmutableFlagSupplier(0);

    // The chooser fills in the chosen component, which an immutable PendingIntent would drop.
    @Override
    public final Object invoke() {
        return PendingIntent.FLAG_MUTABLE;
    }

    public ImmutableFlagSupplier(int arity) {
        super(arity);
    }
}
