// Stand-in for ktor-http's ContentType constants (served) under the name the body copies use: ANY is
// */*, BINARY application/octet-stream.
package app.http;

import io.ktor.http.ContentType;

public final class BodyTypes {
    public static final BodyType ANY = new BodyType(ContentType.Companion.getAny());
    public static final BodyType BINARY = new BodyType(ContentType.Application.INSTANCE.getOctetStream());

    private BodyTypes() {
    }
}
