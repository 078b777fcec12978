// Stand-in for io.ktor.client.request.forms.FormPart under its R8 name: one form part's key,
// value (a String or bytes) and headers.
package i8;

public final class g_2 {
    public final String key;
    public final Object value;
    public final m8.r headers;

    public g_2(String key, Object value, m8.r headers) {
        this.key = key;
        this.value = value;
        this.headers = headers;
    }
}
