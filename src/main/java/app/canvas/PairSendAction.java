/*
 * Casts both arguments to String and passes them to the channel after a null first argument.
 */
package app.canvas;

import core.Unit;
import intrinsics.LambdaBase;
import kotlin.jvm.functions.Function2;

/** Forwards two strings to a Flutter channel. */
public final class PairSendAction extends LambdaBase implements Function2 {
  public final io.flutter.plugin.common.a channel;
  public PairSendAction(io.flutter.plugin.common.a channel) {
    super(2);
    this.channel = channel;
  }
  @Override
  public final Object invoke(Object p0, Object p1) {
    String first = (String)p0;
    String second = (String)p1;
    // getClass() throws NullPointerException on null, so a null argument fails before the channel
    // is called.
    first.getClass();
    second.getClass();
    this.channel.c(null, first, second);
    return Unit.INSTANCE;
  }
}
