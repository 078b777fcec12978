// Stand-in for ktor-http's HttpMethod (served, final) under the name the redirect copy uses: wraps
// the served method; only the methods it names.
package app.http;

import io.ktor.http.HttpMethod;

public final class ContentTypes {
    public static final ContentTypes GET = new ContentTypes(HttpMethod.Companion.getGet());
    public static final ContentTypes HEAD = new ContentTypes(HttpMethod.Companion.getHead());

    public final HttpMethod method;

    public ContentTypes(HttpMethod method) {
        this.method = method;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ContentTypes && method.equals(((ContentTypes) other).method);
    }

    @Override
    public int hashCode() {
        return method.hashCode();
    }
}
