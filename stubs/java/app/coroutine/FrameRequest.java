// Stand-in for ktor-client's HttpRetryShouldRetryContext (served, final) under the name the retry
// copies use: wraps the served context.
package app.coroutine;

import io.ktor.client.plugins.HttpRetryShouldRetryContext;

public final class FrameRequest {
    public final HttpRetryShouldRetryContext context;

    public FrameRequest(HttpRetryShouldRetryContext context) {
        this.context = context;
    }
}
