// ktor's HttpMessage properties (ktor-http, served) under the name the merged ResumableLambda uses.
package app.messages;

import io.ktor.http.ContentType;
import io.ktor.http.HttpMessage;
import io.ktor.http.HttpMessagePropertiesKt;

public final class HttpMessages {
    private HttpMessages() {
    }

    public static ContentType contentType(HttpMessage message) {
        return HttpMessagePropertiesKt.contentType(message);
    }
}
