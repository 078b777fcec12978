/*
 * Answers a Flutter method call with a fixed success value chosen by kind: kinds 0 and 1 send a
 * map with success set to true, kind 2 sends null, and any other kind sends a new empty HashMap.
 */
package app.asr;

import io.flutter.plugin.common.MethodChannel;

import java.util.Collections;

public final class SuccessReply implements Runnable {
    public final MethodChannel.Result reply;
    public final int kind;

    public SuccessReply(MethodChannel.Result reply, int i) {
        this.kind = i;
        this.reply = reply;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // singletonMap gives an immutable one-entry map, so the receiver cannot add
                // entries to it.
                java.util.Map map = Collections.singletonMap("success", Boolean.TRUE);
                map.getClass();
                reply.success(map);
                return;
            }
            case 1: {
                java.util.Map map = Collections.singletonMap("success", Boolean.TRUE);
                map.getClass();
                reply.success(map);
                return;
            }
            case 2: {
                reply.success(null);
                return;
            }
            case 3: {
                // A fresh map is made on each run, so two replies never share one instance.
                java.util.Map map = new java.util.HashMap();
                reply.success(map);
                return;
            }
            case 4: {
                java.util.Map map = new java.util.HashMap();
                reply.success(map);
                return;
            }
            default: {
                java.util.Map map = new java.util.HashMap();
                reply.success(map);
                return;
            }
        }
    }
}
