/*
 * Value pairing a completion callback with drawUs; equality and hash use both fields.
 */
package ink.render;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ReadyCompletion {
    public final Lambda callback;
    public final long drawUs;

    public ReadyCompletion(long drawUs, Function1 callback) {
        // Casting to Lambda throws ClassCastException for a Function1 that is not one.
        this.callback = (Lambda) callback;
        this.drawUs = drawUs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ReadyCompletion) {
                ReadyCompletion readyCompletion = (ReadyCompletion) obj;
                if (!this.callback.equals(readyCompletion.callback)) {
                    return false;
                }
                return this.drawUs == readyCompletion.drawUs;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes 31 times the callback hash plus the drawUs hash; equal objects agree because
        // equals compares the same two fields.
        return Long.hashCode(this.drawUs) + (this.callback.hashCode() * 31);
    }

    @Override
    public final String toString() {
        String toString;
        toString = "ReadyCompletion(callback=" + this.callback + ", drawUs=" + this.drawUs + ")";
        return toString;
    }
}
