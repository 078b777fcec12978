// Stand-in for io.ktor.http.HttpHeaders.UnsafeHeadersList under its R8 name (m8.u_2.a).
package m8;

import java.util.List;

public final class u_2 {
    public static final List a = io.ktor.http.HttpHeaders.INSTANCE.getUnsafeHeadersList();

    private u_2() {
    }
}
