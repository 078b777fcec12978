// Stand-in for kotlin.Result under its R8 name: the boxed result a continuation resumes with.
package c9;

public final class g_2 {
    public final Object value;

    public g_2(Object value) {
        this.value = value;
    }
}
