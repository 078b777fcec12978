// Stand-in for io.ktor.http.Headers under its R8 name: the served headers.
package m8;

import io.ktor.http.Headers;

public final class r {
    public final Headers served;

    public r(Headers served) {
        this.served = served;
    }
}
