// Stand-in for ktor-http's HttpStatusCode (served) under the name the redirect copy uses: wraps the
// served status; value is its code. Only the statuses it names.
package app.http;

import io.ktor.http.HttpStatusCode;

public final class OkStatus {
    public static final OkStatus MOVED_PERMANENTLY = new OkStatus(HttpStatusCode.Companion.getMovedPermanently());
    public static final OkStatus FOUND = new OkStatus(HttpStatusCode.Companion.getFound());
    public static final OkStatus TEMPORARY_REDIRECT = new OkStatus(HttpStatusCode.Companion.getTemporaryRedirect());
    public static final OkStatus PERMANENT_REDIRECT = new OkStatus(HttpStatusCode.Companion.getPermanentRedirect());
    public static final OkStatus SEE_OTHER = new OkStatus(HttpStatusCode.Companion.getSeeOther());

    public final HttpStatusCode status;
    public final int value;

    public OkStatus(HttpStatusCode status) {
        this.status = status;
        this.value = status.getValue();
    }
}
