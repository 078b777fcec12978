// Stand-in for kotlinx.coroutines' ProducerCoroutine (kotlinx-coroutines, served; final there): the
// coroutine of a producer, a channel that closes when its block ends, on its served ChannelCoroutine.
package app.channels;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelCoroutine;
import kotlinx.coroutines.channels.ProducerScope;

public final class Producer extends ChannelCoroutine<Object> implements ProducerScope<Object> {
    private final Channel<Object> channel;

    public Producer(CoroutineContext parentContext, Channel<Object> channel) {
        super(parentContext, channel, true, true);
        this.channel = channel;
    }

    @Override
    protected void onCompleted(Unit value) {
        channel.close(null);
    }

    @Override
    protected void onCancelled(Throwable cause, boolean handled) {
        if (!channel.close(cause) && !handled) {
            CoroutineExceptionHandlerKt.handleCoroutineException(getContext(), cause);
        }
    }
}
