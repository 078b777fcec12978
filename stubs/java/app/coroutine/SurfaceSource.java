// Stand-in for ktor-client's HttpSend Sender (served) under the name the retry copy uses: execute
// sends the request through the served sender.
package app.coroutine;

import app.request.RequestBuilder;

import io.ktor.client.plugins.Sender;

import kotlin.coroutines.Continuation;

public final class SurfaceSource {
    public final Sender sender;

    public SurfaceSource(Sender sender) {
        this.sender = sender;
    }

    public Object execute(RequestBuilder request, Continuation continuation) {
        return sender.execute(request.builder, continuation);
    }
}
