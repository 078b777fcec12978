// Stand-in for io.ktor.http.HeadersBuilder under its R8 name: a appends a value, h builds.
package m8;

import io.ktor.http.HeadersBuilder;

public final class q_2 {
    private final HeadersBuilder builder = new HeadersBuilder(8);

    public void a(String name, String value) {
        builder.append(name, value);
    }

    public r h() {
        return new r(builder.build());
    }
}
