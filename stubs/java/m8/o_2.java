// Stand-in for io.ktor.http.HttpHeaders under its R8 name (the object the code reads, m8.p_2.a).
package m8;

public final class o_2 {
    public final io.ktor.http.HttpHeaders served = io.ktor.http.HttpHeaders.INSTANCE;
}
