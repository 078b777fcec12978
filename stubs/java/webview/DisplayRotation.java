// Stand-in for webview_flutter_android's Pigeon ClientCertRequest message handlers (Kotlin lambdas
// merged under one class), a Flutter plugin no registry serves, under the name the first-commit
// code uses (PermissionHelper.setupClientCertChannels). The message is [request] for kind 0
// (cancel) and 1 (ignore), and [request, privateKey, chain] for kind 2 (proceed). The reply is
// [null], or [code, message, details] when the call throws.
package webview;

import android.util.Log;
import android.webkit.ClientCertRequest;

import io.flutter.plugin.common.BasicMessageChannel;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class DisplayRotation implements BasicMessageChannel.MessageHandler<Object> {
    public final Object api;
    public final int kind;

    public DisplayRotation(Object api, int kind) {
        this.api = api;
        this.kind = kind;
    }

    @Override
    public void onMessage(Object message, BasicMessageChannel.Reply<Object> reply) {
        List<?> args = (List<?>) message;
        ClientCertRequest request = (ClientCertRequest) args.get(0);
        List<Object> wrapped;
        try {
            switch (kind) {
                case 0:
                    request.cancel();
                    break;
                case 1:
                    request.ignore();
                    break;
                default:
                    List<?> chain = (List<?>) args.get(2);
                    request.proceed((PrivateKey) args.get(1), chain.toArray(new X509Certificate[0]));
                    break;
            }
            wrapped = Collections.singletonList(null);
        } catch (Throwable t) {
            wrapped = Arrays.asList(t.getClass().getSimpleName(), t.toString(),
                    "Cause: " + t.getCause() + ", Stacktrace: " + Log.getStackTraceString(t));
        }
        reply.reply(wrapped);
    }
}
