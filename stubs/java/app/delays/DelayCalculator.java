// Stand-in for ktor-client's HttpRequestRetry delay blocks (R8-merged under this name, picked by
// kind; the served config keeps them private). Kind 2 is delayMillis' Retry-After rule around the
// block it holds; kind 3 is exponentialDelay's block: 2^retry seconds, at most a minute, plus up to a
// second at random.
package app.delays;

import app.functions.LambdaBase;

import io.ktor.client.plugins.HttpRetryDelayContext;
import io.ktor.client.statement.HttpResponse;

import kotlin.jvm.functions.Function2;
import kotlin.random.Random;
import kotlin.text.StringsKt;

public final class DelayCalculator extends LambdaBase implements Function2 {
    public final int kind;
    public final Object target;

    public DelayCalculator(int kind, Object target) {
        super(2);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Object context, Object retry) {
        if (kind == 2) {
            long delay = (Long) ((Function2) target).invoke(context, retry);
            HttpResponse response = ((HttpRetryDelayContext) context).getResponse();
            String retryAfter = response == null ? null : response.getHeaders().get("Retry-After");
            Long seconds = retryAfter == null ? null : StringsKt.toLongOrNull(retryAfter);
            return Math.max(delay, seconds == null ? 0L : seconds * 1000L);
        }
        long delay = Math.min((long) Math.pow(2.0, (Integer) retry) * 1000L, 60000L);
        return delay + Random.Default.nextLong(1000L);
    }
}
