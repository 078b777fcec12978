// Stand-in for webview_flutter_android's Pigeon reply lambdas (merged under one class), a Flutter
// plugin no registry serves. A reply list of more than one item carries an error (code, message,
// details); any other list is success; anything else means the channel was not reached.
package app.webview3;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.List;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ReplyAdapter implements BasicMessageChannel.Reply<Object> {
    public final int kind;
    public final Function1 callback;

    public ReplyAdapter(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void reply(Object reply) {
        Object result;
        if (reply instanceof List) {
            List<?> list = (List<?>) reply;
            result = list.size() > 1
                    ? new Result.Failure(new BridgeError((String) list.get(0), (String) list.get(1), list.size() > 2 ? list.get(2) : null))
                    : Unit.INSTANCE;
        } else {
            result = new Result.Failure(new BridgeError("channel-error", "Unable to establish connection on channel.", ""));
        }
        callback.invoke(result);
    }
}
