// Stand-in for ktor's ContentType.Application under its R8 name: a is application/json.
package m8;

import io.ktor.http.ContentType;

public final class d_2 {
    public static final ContentType a = ContentType.Application.INSTANCE.getJson();

    private d_2() {
    }
}
