// Stand-in for ktor-client's HttpClientCall (served) under the name the response-pipeline copies
// use: wraps the served call; receive is its bodyNullable, transform its body, parse its response's
// raw content.
package app.coroutine2;

import io.ktor.client.call.HttpClientCall;
import io.ktor.util.reflect.TypeInfo;

import kotlin.coroutines.Continuation;

public final class HttpCall {
    public final HttpClientCall call;

    public HttpCall(HttpClientCall call) {
        this.call = call;
    }

    public Object receive(Object typeInfo, Continuation continuation) {
        return call.bodyNullable((TypeInfo) typeInfo, continuation);
    }

    public Object transform(Object typeInfo, Continuation continuation) {
        return call.body((TypeInfo) typeInfo, continuation);
    }

    public Object parse(Continuation continuation) {
        return call.getResponse().getRawContent();
    }
}
