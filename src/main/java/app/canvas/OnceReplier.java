/*
 * Wraps result so that it gets at most one reply: whichever of replyError or replySuccess first
 * flips replied from false to true forwards its call, and every later call on either method does
 * nothing, even across threads.
 */
package app.canvas;

import io.flutter.plugin.common.a;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class OnceReplier {
    public final a result;
    public final AtomicBoolean replied;

    public OnceReplier(a result) {
        this.result = result;
        this.replied = new AtomicBoolean(false);
    }

    public final void replyError(String code, String message, Map details) {
        if (this.replied.compareAndSet(false, true)) {
            this.result.c(details, code, message);
        }
    }

    public final void replySuccess(e9.f_2 value) {
        if (this.replied.compareAndSet(false, true)) {
            this.result.a(value);
        }
    }
}
