// Stand-in for ktor-client's HttpResponse.bodyAsText(fallbackCharset) (served) under the name the code
// calls: the body decoded with the response's charset, else the fallback.
package app.convert;

import io.ktor.client.statement.HttpResponse;
import io.ktor.client.statement.HttpResponseKt;

import java.nio.charset.Charset;

import kotlin.coroutines.Continuation;

public final class ArgumentConverters {
    private ArgumentConverters() {
    }

    public static Object decode(HttpResponse response, Charset fallback, Continuation continuation) {
        return HttpResponseKt.bodyAsText(response, fallback, continuation);
    }
}
