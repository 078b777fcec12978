/*
 * Adapts callbacks as a one-argument Kotlin lambda whose branch is chosen by kind. Kinds 0 and 1
 * pass the argument, a callback, to StrokeBackend.finishRender with the stored offset. Any other
 * kind forwards a FrameTimings.copy of its argument to the target function, with
 * handoffBridgeStrokeCount raised by offset.
 */
package ink.render;

import kotlin.jvm.functions.Function1;

public final class ForwardingCallback extends kotlin.jvm.internal.Lambda implements Function1 {
  public final int kind;
  public final Object target;
  public final long offset;

  public ForwardingCallback(Object target, long offset, int kind) {
    super(1);
    this.kind = kind;
    this.target = target;
    this.offset = offset;
  }

  @Override public Object invoke(Object p1) {
    switch (kind) {
      case 0: {
        Function1 callback = (Function1) p1;
        ((StrokeBackend) target).finishRender(offset, callback);
        return kotlin.Unit.INSTANCE;
      }
      case 1: {
        Function1 callback = (Function1) p1;
        StrokeBackend session = (StrokeBackend) target;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // result is null exactly when target is null; finishRender is then skipped and the
        // callback gets FrameTimings(-1, 0L) instead.
        kotlin.Unit result = session != null ? unit : null;
        if (result != null) {
          session.finishRender(offset, callback);
          result = unit;
        }
        if (result == null) callback.invoke(new FrameTimings(-1, 0L));
        return unit;
      }
      default: {
        FrameTimings terminal = (FrameTimings) p1;
        ((Function1) target).invoke(
            FrameTimings.copy(
                terminal,
                0,
                terminal.handoffBridgeStrokeCount + offset,
                0xDFFFFFFF));
        return kotlin.Unit.INSTANCE;
      }
    }
  }

}
