/*
 * Wraps an Android Handler in a final field for passing around.
 */
package ink.render;

import android.os.Handler;

public final class HandlerHolder {
    public final Handler handler;

    public HandlerHolder(Handler handler) {
        this.handler = handler;
    }
}
