// Thin type under the name the code uses for ktor's HttpRequest (ktor-client-core, served).
package app.request;

import io.ktor.client.request.HttpRequest;

public interface RequestData extends HttpRequest {
}
