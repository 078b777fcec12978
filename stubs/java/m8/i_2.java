// Stand-in for io.ktor.http.Headers.Empty under its R8 name (m8.i_2.c).
package m8;

import io.ktor.http.Headers;

public final class i_2 {
    public static final r c = new r(Headers.Companion.getEmpty());

    private i_2() {
    }
}
