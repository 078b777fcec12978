// Stand-in for webview_flutter_android's Pigeon result callbacks (Kotlin lambdas merged under one
// class), a Flutter plugin no registry serves. Every kind takes the call's kotlin.Result and
// ignores it.
package callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ReplyHandler implements Function1<Object, Unit> {
    public final int kind;

    public ReplyHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object result) {
        return Unit.INSTANCE;
    }
}
