// Thin class under the name the code uses for ktor-client's HttpResponseData (served, final): its
// values as fields.
package app.response;

import io.ktor.client.request.HttpResponseData;
import io.ktor.http.Headers;
import io.ktor.http.HttpProtocolVersion;
import io.ktor.http.HttpStatusCode;
import io.ktor.util.date.GMTDate;

import kotlin.coroutines.CoroutineContext;

public final class ResponseData {
    public final CoroutineContext coroutineContext;
    public final HttpProtocolVersion version;
    public final HttpStatusCode status;
    public final GMTDate requestTime;
    public final GMTDate responseTime;
    public final Object body;
    public final Headers headers;

    public ResponseData(HttpResponseData data) {
        this.coroutineContext = data.getCallContext();
        this.version = data.getVersion();
        this.status = data.getStatusCode();
        this.requestTime = data.getRequestTime();
        this.responseTime = data.getResponseTime();
        this.body = data.getBody();
        this.headers = data.getHeaders();
    }
}
