// Stand-in for the holder of io.ktor.http.HttpHeaders under its R8 name (m8.p_2.a).
package m8;

public final class p_2 {
    public static final o_2 a = new o_2();

    private p_2() {
    }
}
