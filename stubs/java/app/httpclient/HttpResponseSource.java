// Stand-in for ktor-client-core's HttpResponse (served) as app/http's HttpResponseData reads its
// source: headers, request time, status and version.
package app.httpclient;

import app.http.OkStatus;

import io.ktor.http.Headers;
import io.ktor.http.HttpProtocolVersion;

public interface HttpResponseSource {
    Headers getHeaders();

    Long getRequestTime();

    OkStatus getStatus();

    HttpProtocolVersion getVersion();
}
