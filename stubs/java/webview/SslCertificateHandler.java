// Stand-in for webview_flutter_android's Pigeon SslCertificate message handlers (Kotlin lambdas
// merged under one class), a Flutter plugin no registry serves, under the name the first-commit
// code uses (MediaUtils.setUpSslCertificateChannels). The message is [certificate]; kind picks the
// answer: 0 issued-by name, 1 issued-to name, 2 valid-not-after and 3 valid-not-before (ms since
// the epoch), 4 the X.509 certificate. The reply is [answer], or [code, message, details] when the
// lookup throws.
package webview;

import android.net.http.SslCertificate;
import android.util.Log;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class SslCertificateHandler implements BasicMessageChannel.MessageHandler<Object> {
    public final Object api;
    public final int kind;

    public SslCertificateHandler(Object api, int kind) {
        this.api = api;
        this.kind = kind;
    }

    @Override
    public void onMessage(Object message, BasicMessageChannel.Reply<Object> reply) {
        List<?> args = (List<?>) message;
        SslCertificate certificate = (SslCertificate) args.get(0);
        List<Object> wrapped;
        try {
            Object answer;
            switch (kind) {
                case 0:
                    answer = certificate.getIssuedBy();
                    break;
                case 1:
                    answer = certificate.getIssuedTo();
                    break;
                case 2:
                    answer = certificate.getValidNotAfterDate().getTime();
                    break;
                case 3:
                    answer = certificate.getValidNotBeforeDate().getTime();
                    break;
                default:
                    answer = certificate.getX509Certificate();
                    break;
            }
            wrapped = Collections.singletonList(answer);
        } catch (Throwable t) {
            wrapped = Arrays.asList(t.getClass().getSimpleName(), t.toString(),
                    "Cause: " + t.getCause() + ", Stacktrace: " + Log.getStackTraceString(t));
        }
        reply.reply(wrapped);
    }
}
