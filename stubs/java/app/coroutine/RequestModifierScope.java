// Stand-in for ktor-client's HttpRetryModifyRequestContext (served, final) under the name the
// retry copies use: wraps the served context.
package app.coroutine;

import io.ktor.client.plugins.HttpRetryModifyRequestContext;

public final class RequestModifierScope {
    public final HttpRetryModifyRequestContext context;

    public RequestModifierScope(HttpRetryModifyRequestContext context) {
        this.context = context;
    }
}
