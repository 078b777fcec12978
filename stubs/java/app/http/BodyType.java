// Stand-in for ktor-http's ContentType (served, final) under the name the body copies use: wraps the
// served content type.
package app.http;

import io.ktor.http.ContentType;

public final class BodyType {
    public final ContentType type;

    public BodyType(ContentType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return type.toString();
    }
}
