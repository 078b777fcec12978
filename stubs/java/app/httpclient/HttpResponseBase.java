// Stand-in for ktor-client-core's HttpResponse (served) as app/http's HttpResponseData extends it: a
// response source with its body channel.
package app.httpclient;

import io.ktor.utils.io.r;

public abstract class HttpResponseBase implements HttpResponseSource {
    public abstract r getContent();
}
