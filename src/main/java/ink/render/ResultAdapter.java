package ink.render;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.web.WebViewMessage;

/**
 * Adapts a result before forwarding it. Kind 0 needs a Number and wraps it in FrameTimings with
 * -3. Other kinds need a kotlin.Result. Any other input throws ClassCastException.
 */
public final class ResultAdapter extends Lambda implements Function1 {
    public final int kind;
    public final Function1 callback;

    public ResultAdapter(int kind, Function1 callback) {
        super(1);
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.kind) {
            case 0:
                FrameTimings snapshot = new FrameTimings(-3, ((Number) object).longValue());
                this.callback.invoke(snapshot);
                return Unit.INSTANCE;
            default:
                object = new WebViewMessage((kotlin.Result) object);
                this.callback.invoke(object);
                return Unit.INSTANCE;
        }
    }
}
