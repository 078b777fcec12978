/*
 * Two-argument function that casts both arguments to String and passes them, after a null first
 * argument, to channel.c, then returns c9.v_2.a. A non-String argument throws at the cast before
 * anything is passed on.
 */
package app.canvas;

import kotlin.jvm.functions.Function2;

public final class ChannelPairSender extends t9.h_2 implements Function2 {
    public final io.flutter.plugin.common.a channel;

    public ChannelPairSender(io.flutter.plugin.common.a channel) {
        super(2);
        this.channel = channel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String first = (String) obj;
        String second = (String) obj2;
        this.channel.c(null, first, second);
        return c9.v_2.a;
    }
}
