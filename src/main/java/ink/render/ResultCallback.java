package ink.render;

import app.surface.AtomicHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Posted to run once the frame holding a retained mesh was drawn: it evaluates the source and
 * hands the result to onResult through the dispatcher (the UI-thread poster held in the
 * AtomicHolder).
 */
public final class ResultCallback extends Lambda implements Function0 {
    public final AtomicHolder dispatcher;
    public final Function1 onResult;
    public final RetainPresentationSource source;
    public final int kind;

    public ResultCallback(AtomicHolder dispatcher, Function1 onResult, RetainPresentationSource source, int kind) {
        super(0);
        this.dispatcher = dispatcher;
        this.onResult = onResult;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        Boolean retained = this.source.isRetained();
        Function1 onResult = this.onResult;
        Function0 delivery = () -> {
            onResult.invoke(retained);
            return Unit.INSTANCE;
        };
        ((Function1) this.dispatcher.value).invoke(delivery);
        return Unit.INSTANCE;
    }
}
