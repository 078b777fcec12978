/*
 * One Function1 class serving two unrelated callbacks picked by kind, with target and plusForSpace
 * meaning different things in each. For kind 0, target is a RenderCounterTracker that receives a
 * finished source's FrameTimings and plusForSpace is passed to the merge; otherwise target is a
 * StringBuilder that receives one encoded byte and plusForSpace turns a space into '+'.
 */
package ink.render;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import m8.b_2;
import kotlin.jvm.internal.Lambda;
import window.DispatchFunction;

public final class MultiLambda extends Lambda implements Function1 {
    // 0: completes one render-counter source; otherwise percent-encodes one byte into a builder
    public final int kind;
    public final Object target;
    public final boolean plusForSpace;

    @Override
    public final Object invoke(Object obj) {
        Unit unit;
        int o = kind;
        boolean z = plusForSpace;
        Object obj2 = target;
        switch (o) {
            case 0:
                FrameTimings strokeRenderCounters = (FrameTimings) obj;
                RenderCounterTracker renderCounterTracker = (RenderCounterTracker) obj2;
                DispatchFunction dispatchFunction = null;
                // The count, merged counters and callback change together under the tracker's
                // lock, so each concurrent completion takes exactly one off renderCount; a count
                // already at 0 throws instead of going negative.
                synchronized (renderCounterTracker) {
                    int renderCount = renderCounterTracker.renderCount;
                    if (renderCount > 0) {
                        renderCounterTracker.counters = RenderCounterTracker.merge(renderCounterTracker.counters, strokeRenderCounters, z);
                        int remaining = renderCount - 1;
                        renderCounterTracker.renderCount = remaining;
                        // The callback fires only when the tracker is marked finished and this was
                        // the last outstanding source, and clearing finishCallback first means it
                        // fires at most once; with renderCount 2 and finished set, the first call
                        // leaves 1 and dispatches nothing, the second leaves 0 and dispatches.
                        if (renderCounterTracker.finished && remaining == 0) {
                            ForwardingCallback forwardingCallback = renderCounterTracker.finishCallback;
                            if (forwardingCallback != null) {
                                renderCounterTracker.finishCallback = null;
                                dispatchFunction = new DispatchFunction(8, forwardingCallback, renderCounterTracker.counters);
                            }
                        }
                    } else {
                        throw new IllegalStateException("render-counter source completed more than once");
                    }
                }
                // Dispatch happens after the synchronized block, so the callback never runs while
                // the tracker's lock is held.
                if (dispatchFunction != null) {
                    dispatchFunction.invoke();
                }
                unit = Unit.INSTANCE;
                break;
            default:
                byte byteValue = ((Number) obj).byteValue();
                StringBuilder sb = (StringBuilder) obj2;
                // Bytes found in either b_2 set pass through as chars; any other byte goes through
                // b_2.a, except a space, which becomes '+' when plusForSpace is set.
                if (b_2.a_3.contains(byteValue) || b_2.d.contains(byteValue)) {
                    sb.append((char) byteValue);
                } else if (z && byteValue == 32) {
                    sb.append('+');
                } else {
                    sb.append(b_2.a(byteValue));
                }
                unit = Unit.INSTANCE;
                break;
        }
        return unit;
    }

    public MultiLambda(Object obj, boolean z, int i) {
        super(1);
        kind = i;
        target = obj;
        plusForSpace = z;
    }
}
