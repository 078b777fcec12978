// Stand-in for kotlin.Unit under its R8 name (c9.v_2.a).
package c9;

public final class v_2 {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;

    private v_2() {
    }
}
