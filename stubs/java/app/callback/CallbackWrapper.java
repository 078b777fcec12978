// Stand-in for a webview_flutter_android Pigeon handler step (a Flutter plugin no registry serves):
// applied to the instance a message names, for the API holder in target. The plugin's API
// implementation is not here, so applying it changes nothing.
package app.callback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CallbackWrapper implements Function1<Object, Unit> {
    public final int kind;
    public final Object target;

    public CallbackWrapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Unit invoke(Object instance) {
        return Unit.INSTANCE;
    }
}
