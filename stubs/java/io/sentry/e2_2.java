// Stand-in for Sentry's continue-trace IWithPropagationContext lambda under its R8 name (private in
// the served sentry 8.47.0): puts the new propagation context on the scope.
package io.sentry;

public final class e2_2 implements Scope.IWithPropagationContext {
    public final IScope scope;
    public final PropagationContext context;
    public final int kind;

    public e2_2(IScope scope, PropagationContext context, int kind) {
        this.scope = scope;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void accept(PropagationContext previous) {
        scope.setPropagationContext(context);
    }
}
