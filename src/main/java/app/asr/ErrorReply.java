/*
 * Reports a capture error back to an AsrEngine: the capture is stopped with false first and fatal
 * second, and only a fatal error also emits an event map with kind error and the message. Both
 * kind branches run the same steps, so kind does not change behavior.
 */
package app.asr;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class ErrorReply implements Runnable {
    public final AsrEngine owner;
    public final String message;
    public final int kind;
    public final boolean fatal;

    /**
     * flag becomes fatal, value the message and value2 the kind.
     */
    public ErrorReply(final AsrEngine target, final boolean flag, final String value, final int value2) {
        this.kind = value2;
        this.owner = target;
        this.fatal = flag;
        this.message = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                final AsrEngine self = owner;
                final boolean fatal = this.fatal;
                self.stopCapture(false, fatal);
                if (fatal) {
                    self.emitEvent(MapsKt.mapOf(
                        new Pair("kind", "error"),
                        new Pair("errorMessage", message)
                    ));
                }
                return;
            }
            default:
                final AsrEngine self = owner;
                final boolean fatal = this.fatal;
                self.stopCapture(false, fatal);
                if (fatal) {
                    self.emitEvent(MapsKt.mapOf(
                        new Pair("kind", "error"),
                        new Pair("errorMessage", message)
                    ));
                }
                return;
        }
    }
}
