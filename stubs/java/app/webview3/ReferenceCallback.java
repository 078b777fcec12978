// Stand-in for a webview_flutter_android Pigeon handler step (a Flutter plugin no registry serves):
// applied to the instance a message names, with the message's string value and the API holder.
// The plugin's API implementation is not here, so applying it changes nothing.
package app.webview3;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ReferenceCallback implements Function1<Object, Unit> {
    public final String value;
    public final ReferenceHolder holder;

    public ReferenceCallback(String value, ReferenceHolder holder) {
        this.value = value;
        this.holder = holder;
    }

    @Override
    public Unit invoke(Object instance) {
        return Unit.INSTANCE;
    }
}
