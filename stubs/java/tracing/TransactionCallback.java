// Stand-in for Sentry's withTransaction lambdas under the name the code gives them (the served
// sentry-android-core 8.47.0 keeps them private). Kind 4 (ActivityLifecycleIntegration) binds the
// transaction to the scope unless the scope already has one; kind 7 (SentryGestureListener) clears
// the scope's transaction when it is the gesture listener's active one.
package tracing;

import io.sentry.IScope;
import io.sentry.ITransaction;
import io.sentry.Scope;
import io.sentry.android.core.internal.gestures.g_2;

public final class TransactionCallback implements Scope.IWithTransaction {
    public final int kind;
    public final Object target;
    public final IScope scope;

    public TransactionCallback(int kind, Object target, IScope scope) {
        this.kind = kind;
        this.target = target;
        this.scope = scope;
    }

    @Override
    public void accept(ITransaction scopeTransaction) {
        if (kind == 7) {
            if (scopeTransaction == ((g_2) target).activeTransaction) {
                scope.clearTransaction();
            }
            return;
        }
        if (scopeTransaction == null) {
            scope.setTransaction((ITransaction) target);
        }
    }
}
