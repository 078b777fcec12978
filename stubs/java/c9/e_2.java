// Stand-in for kotlin.Pair under its R8 name (kotlin-stdlib is served; its Pair is final): a and b are
// first and second; d9.v_2.m hands them on to kotlin's mapOf.
package c9;

public final class e_2 {
    public final Object a;
    public final Object b;

    public e_2(Object first, Object second) {
        this.a = first;
        this.b = second;
    }

    public kotlin.Pair<Object, Object> toPair() {
        return new kotlin.Pair<>(a, b);
    }
}
